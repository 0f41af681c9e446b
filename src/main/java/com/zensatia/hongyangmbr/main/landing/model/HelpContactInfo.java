/*
 * Holds one help contact entry as an icon string and a value string. Gson fills it from the JSON
 * keys contact_icon and contact_value, and it is marked @Parcel so it can be parcelled.
 */
package com.zensatia.hongyangmbr.main.landing.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class HelpContactInfo {
    @SerializedName("contact_icon")
    String contactIcon;
    @SerializedName("contact_value")
    String contactValue;

    public HelpContactInfo(String contactIcon, String contactValue) {
        this.contactIcon = contactIcon;
        this.contactValue = contactValue;
    }
    /**
     * HelpContactInfo$$Parcelable.read calls this empty constructor and then assigns the
     * package-private fields directly.
     */
    @ParcelConstructor
    public HelpContactInfo() {
    }

    public void setContactIcon(String contactIcon) {
        this.contactIcon = contactIcon;
    }

    public void setContactValue(String contactValue) {
        this.contactValue = contactValue;
    }

    public String getContactIcon() {
        return contactIcon;
    }

    public String getContactValue() {
        return contactValue;
    }
}
