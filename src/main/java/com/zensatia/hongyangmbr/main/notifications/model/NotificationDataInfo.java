package com.zensatia.hongyangmbr.main.notifications.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * The "notification_info" object of a notification: the detail page content and, for product
 * notifications, the document the product list is opened for.
 */
@Parcel
public class NotificationDataInfo {

    @SerializedName("title")
    String title;

    @SerializedName(value = "photo", alternate = "image")
    String photo;

    /**
     * HTML text; plain line breaks are turned into <br/> by getDescriptionWithHtmlFormat.
     */
    @SerializedName("description")
    String description;

    @SerializedName("document_type")
    String documentType;

    @SerializedName("document_id")
    String documentId;

    @ParcelConstructor
    public NotificationDataInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getDocumentId() {
        return documentId;
    }

    /**
     * Null gives "". CRLF pairs are replaced before lone "\n", so each line break becomes one
     * <br/>. The field itself is left unchanged.
     */
    public String getDescriptionWithHtmlFormat() {
        if (description == null) {
            return "";
        }
        return description.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>");
    }
}
