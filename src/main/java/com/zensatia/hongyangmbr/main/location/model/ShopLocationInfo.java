/*
 * Holds one shop location as filled from JSON using the Gson names and carried between components
 * as a parcel. Coordinates are kept as strings and parsed to double on each request, then wrapped
 * as either a Google Maps or a Huawei HMS LatLng. isEqual treats two locations as the same when
 * their non-empty location ids match, ignoring all other fields.
 */
package com.zensatia.hongyangmbr.main.location.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.zensatia.hongyangmbr.main.timeslot.model.DateSlotInfo;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * Fields stay package-private so the parcelable wrapper in this package reads and writes them
 * directly, bypassing the setters.
 */
@Parcel
public class ShopLocationInfo {

    @SerializedName("location_id")
    String locationId;

    @SerializedName("location_code")
    String locationCode;

    @SerializedName("location_name")
    String locationName;

    @SerializedName("location_address")
    String locationAddress;

    /**
     * Kept as the string from the payload. getLatitude does the numeric conversion.
     */
    @SerializedName("latitude")
    String locationLatitude;

    @SerializedName("longitude")
    String locationLongitude;

    @SerializedName("image")
    String locationImage;

    /**
     * May be null or empty, and the parcel round trip keeps the two apart.
     */
    @SerializedName("slot")
    List<DateSlotInfo> dateSlotList;

    public ShopLocationInfo(String locationId, String locationCode, String locationName, String locationAddress,
                            String locationLatitude, String locationLongitude, String locationImage, List<DateSlotInfo> dateSlotList) {
        this.locationId = locationId;
        this.locationCode = locationCode;
        this.locationName = locationName;
        this.locationAddress = locationAddress;
        this.locationLatitude = locationLatitude;
        this.locationLongitude = locationLongitude;
        this.locationImage = locationImage;
        this.dateSlotList = dateSlotList;
    }

    public void setDateSlotList(List<DateSlotInfo> dateSlotList) {
        this.dateSlotList = dateSlotList;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationImage(String locationImage) {
        this.locationImage = locationImage;
    }

    public void setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public void setLocationLongitude(String locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public String getLocationLongitude() {
        return locationLongitude;
    }

    public String getLocationImage() {
        return locationImage;
    }

    public List<DateSlotInfo> getDateSlotList() {
        return dateSlotList;
    }

    /**
     * The parcel reader creates instances through this constructor and then assigns each field.
     */
    @ParcelConstructor
    public ShopLocationInfo() {

    }

    /**
     * Parses on every call, so changing locationLatitude through its setter is reflected
     * immediately.
     */
    public double getLatitude() {
        return ParseUtil.parseDouble(locationLatitude);
    }

    public double getLongitude() {
        return ParseUtil.parseDouble(locationLongitude);
    }

    /**
     * Reparses both strings on each call rather than caching a value.
     */
    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }
    /**
     * Same coordinates as getLatLng, in the HMS map type for the HMS fragment.
     */
    public com.huawei.hms.maps.model.LatLng getLatLngHms() {
        return new com.huawei.hms.maps.model.LatLng(getLatitude(), getLongitude());
    }

    /**
     * Returns false for a null argument or when either id is empty. Otherwise it compares ids by
     * string equality, so ids "12" and "12" match even with different names. Because this does not
     * override equals, collections and equals() do not use it.
     */
    public boolean isEqual(ShopLocationInfo locationInfo) {
        if (locationInfo == null)
            return false;
        else if (ValidUtil.isEmpty(locationInfo.getLocationId()) || ValidUtil.isEmpty(locationId))
            return false;
        else
            return locationInfo.getLocationId().equals(locationId);
    }

}
