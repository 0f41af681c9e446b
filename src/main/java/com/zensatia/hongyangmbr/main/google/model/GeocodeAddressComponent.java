package com.zensatia.hongyangmbr.main.google.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * One entry of a Google "address_components" array.
 */
@Parcel
public class GeocodeAddressComponent {
    /** Short form, e.g. a state code; matched against the state list. */
    @SerializedName("short_name")
    String shortName;

    @ParcelConstructor
    public GeocodeAddressComponent() {
    }

    public String getShortName() {
        return shortName;
    }
}
