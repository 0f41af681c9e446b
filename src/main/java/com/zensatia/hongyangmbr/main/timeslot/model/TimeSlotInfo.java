/*
 * Describes one bookable time slot within a date: its id, display time, checkout-before text,
 * limit and remaining balance, all kept as strings from the JSON keys shown. Availability is
 * derived from balance. Equality and hashing rest only on the slot id, so slots from different
 * lists match by id.
 */
package com.zensatia.hongyangmbr.main.timeslot.model;

import com.google.gson.annotations.SerializedName;
import com.lib.util.ParseUtil;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

import java.util.Locale;

@Parcel
public class TimeSlotInfo {

    @SerializedName("slot_id")
    String slotId;
    @SerializedName("slot_time")
    String slotTime;
    @SerializedName("checkout_before")
    String checkoutBefore;
    @SerializedName("limit")
    String limit;
    @SerializedName("balance")
    String balance;

    public TimeSlotInfo(String slotId, String slotTime, String checkoutBefore, String limit, String balance) {
        this.slotId = slotId;
        this.slotTime = slotTime;
        this.checkoutBefore = checkoutBefore;
        this.limit = limit;
        this.balance = balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCheckoutBefore(String checkoutBefore) {
        this.checkoutBefore = checkoutBefore;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public String getCheckoutBefore() {
        return checkoutBefore;
    }

    public String getLimit() {
        return limit;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * The Parcel reader creates instances through this no-argument constructor and then sets the
     * fields.
     */
    @ParcelConstructor
    public TimeSlotInfo() {
    }

    /**
     * Parses balance and treats zero or below as unavailable, so "3" is available while "0" and
     * "-1" are not.
     */
    public boolean isNotAvailable() {
        return ParseUtil.parseInt(balance) <= 0;
    }

    /**
     * Identity is the slot id alone, ignoring case as equals does, and other fields are ignored.
     * All instances with a null id share the hash -1.
     */
    @Override
    public int hashCode() {
        return null != slotId ? slotId.toLowerCase(Locale.ROOT).hashCode() : -1;
    }

    @Override
    public boolean equals(Object obj) {
        // Two distinct instances match only when both ids are non-null and equal ignoring case, as
        // "A12" and "a12" are. An instance with a null id matches nothing but itself.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeSlotInfo)) {
            return false;
        }
        TimeSlotInfo info = (TimeSlotInfo) obj;
        return null != slotId && null != info.slotId && slotId.equalsIgnoreCase(info.slotId);
    }
}
