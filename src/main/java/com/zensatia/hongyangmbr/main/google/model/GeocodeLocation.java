/*
 * Holds the latitude and longitude that Gson reads from the "lat" and "lng" keys. The fields stay
 * package-private because GeocodeLocation$$Parcelable reads and writes them directly.
 */
package com.zensatia.hongyangmbr.main.google.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * The "geometry.location" object of a Google result. Missing values stay 0.
 */
@Parcel
public class GeocodeLocation {
    @SerializedName("lat")
    double latitude;

    @SerializedName("lng")
    double longitude;

    @ParcelConstructor
    public GeocodeLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
