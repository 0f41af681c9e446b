/*
 * Holds one pickup date and the time slots offered on it. These are filled from the JSON keys
 * pickup_date and slot and carried as a Parcel by the wrapper, which sets the package-private
 * fields directly and builds instances through the no-argument constructor.
 */
package com.zensatia.hongyangmbr.main.timeslot.model;

import com.google.gson.annotations.SerializedName;
import com.lib.util.DateUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class DateSlotInfo {

    @SerializedName("pickup_date")
    String pickUpDate;
    @SerializedName("slot")
    List<TimeSlotInfo> timeSlotList;

    public DateSlotInfo(String pickUpDate, List<TimeSlotInfo> timeSlotList) {
        this.pickUpDate = pickUpDate;
        this.timeSlotList = timeSlotList;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public void setTimeSlotList(List<TimeSlotInfo> timeSlotList) {
        this.timeSlotList = timeSlotList;
    }

    public String getPickUpDate() {
        return pickUpDate;
    }

    public List<TimeSlotInfo> getTimeSlotList() {
        return timeSlotList;
    }

    @ParcelConstructor
    public DateSlotInfo() {
    }

    /**
     * Reformats the stored date from the yyyy-MM-dd pattern to EEE d MMM, which gives a short
     * weekday name, an unpadded day number and a short month name.
     */
    public String getPickUpDateDisplayFormat() {
        return DateUtil.getStringToStringDateConversion(pickUpDate, "yyyy-MM-dd", "EEE d MMM");
    }
}
