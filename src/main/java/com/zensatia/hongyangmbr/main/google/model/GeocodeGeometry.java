/*
 * Holds the geometry of a geocoding result, which here is only a location; Gson fills it from the
 * JSON key location, and Parceler rebuilds it through the no-argument constructor.
 */
package com.zensatia.hongyangmbr.main.google.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class GeocodeGeometry {
    @SerializedName("location")
    GeocodeLocation location;

    public GeocodeGeometry(GeocodeLocation location) {
        this.location = location;
    }

    public void setLocation(GeocodeLocation location) {
        this.location = location;
    }

    public GeocodeLocation getLocation() {
        return location;
    }

    @ParcelConstructor
    public GeocodeGeometry() {
    }
}
