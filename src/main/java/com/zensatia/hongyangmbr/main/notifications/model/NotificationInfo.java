/*
 * Holds one notification as it arrives in JSON and as it is passed on inside a Parcel. Gson fills
 * the fields by their SerializedName keys, and NotificationInfo$$Parcelable reads and writes the
 * package-private fields directly after creating an instance with the no-argument constructor. The
 * item view reads the date, title, message and read flag for display, and a few derived accessors
 * expose the nested NotificationDataInfo and classify the data type.
 */
package com.zensatia.hongyangmbr.main.notifications.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * NotificationInfo$$Parcelable in the same package accesses these fields directly, so they must
 * not become private.
 */
@Parcel
public class NotificationInfo {

    @SerializedName("notification_id")
    String notificationId;

    @SerializedName("notification_title")
    String notificationTitle;

    @SerializedName("notification_message")
    String notificationMessage;

    @SerializedName("notification_type")
    String notificationType;

    /**
     * Filled from the JSON key notification_datetime and shown unchanged by the item view.
     */
    @SerializedName("notification_datetime")
    String notificationDate;

    @SerializedName("notification_info")
    NotificationDataInfo notificationDataInfo;

    /**
     * A missing is_read key leaves this false, so the row shows the unread marker.
     */
    @SerializedName("is_read")
    boolean isRead;

    /**
     * Compared with 1 and 2 by the two classification methods at the end of the class.
     */
    @SerializedName("type")
    int notificationDataType;

    /**
     * The JSON keys title and body fill the data title and data message, which are separate from
     * notification_title and notification_message.
     */
    @SerializedName("title")
    String notificationDataTitle;

    @SerializedName("body")
    String notificationDataMessage;

    @SerializedName("document_no")
    String documentNo;

    @SerializedName("location_name")
    String locationName;

    @SerializedName("slot_time")
    String slotTime;

    @SerializedName("member_name")
    String memberName;

    /**
     * Stores each argument as given, without checks, so null strings or a null data info are kept
     * as null.
     */
    public NotificationInfo(String notificationId, String notificationTitle, String notificationMessage, String notificationType, String notificationDate, NotificationDataInfo notificationDataInfo, boolean isRead, int notificationDataType, String notificationDataTitle, String notificationDataMessage, String documentNo, String locationName, String slotTime, String memberName) {
        this.notificationId = notificationId;
        this.notificationTitle = notificationTitle;
        this.notificationMessage = notificationMessage;
        this.notificationType = notificationType;
        this.notificationDate = notificationDate;
        this.notificationDataInfo = notificationDataInfo;
        this.isRead = isRead;
        this.notificationDataType = notificationDataType;
        this.notificationDataTitle = notificationDataTitle;
        this.notificationDataMessage = notificationDataMessage;
        this.documentNo = documentNo;
        this.locationName = locationName;
        this.slotTime = slotTime;
        this.memberName = memberName;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setNotificationDataInfo(NotificationDataInfo notificationDataInfo) {
        this.notificationDataInfo = notificationDataInfo;
    }

    public void setNotificationDataMessage(String notificationDataMessage) {
        this.notificationDataMessage = notificationDataMessage;
    }

    public void setNotificationDataTitle(String notificationDataTitle) {
        this.notificationDataTitle = notificationDataTitle;
    }

    public void setNotificationDataType(int notificationDataType) {
        this.notificationDataType = notificationDataType;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Can set either state, unlike updateNotificationStatToRead, which can only mark the
     * notification as read.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public NotificationDataInfo getNotificationDataInfo() {
        return notificationDataInfo;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getNotificationDataType() {
        return notificationDataType;
    }

    public String getNotificationDataTitle() {
        return notificationDataTitle;
    }

    public String getNotificationDataMessage() {
        return notificationDataMessage;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public String getMemberName() {
        return memberName;
    }

    /**
     * NotificationInfo$$Parcelable.read builds instances through this constructor and then fills
     * each field directly.
     */
    @ParcelConstructor
    public NotificationInfo() {

    }

    /**
     * Returns the nested info's document type, or null when there is no nested info, so callers
     * must handle null.
     */
    public String getProductListTitle() {
        return notificationDataInfo != null ? notificationDataInfo.getDocumentType() : null;
    }

    /**
     * Returns the nested info's document id, or null when there is no nested info.
     */
    public String getProductListType() {
        return notificationDataInfo != null ? notificationDataInfo.getDocumentId() : null;
    }

    public void updateNotificationStatToRead() {
        isRead = true;
    }

    /**
     * True only for data type 1; type 2 makes the next method true instead, and any other value,
     * such as 0, makes both false.
     */
    public boolean isMemberSuccessPayment() {
        return notificationDataType == 1;
    }

    public boolean isMerchantSuccessScanPickup() {
        return notificationDataType == 2;
    }

}
