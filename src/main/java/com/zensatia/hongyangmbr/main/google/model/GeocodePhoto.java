/*
 * Holds one photo reference from a place result; Gson fills it from photo_reference, and Parceler
 * rebuilds it through the no-argument constructor.
 */
package com.zensatia.hongyangmbr.main.google.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class GeocodePhoto {
    @SerializedName("photo_reference")
    String photoReference;

    public GeocodePhoto(String photoReference) {
        this.photoReference = photoReference;
    }

    public void setPhotoReference(String photoReference) {
        this.photoReference = photoReference;
    }

    public String getPhotoReference() {
        return photoReference;
    }

    /**
     * Builds a place-photo request URL capped at width 400, with the caller's API key appended;
     * the key is never stored in the object.
     */
    public String getPhotoUrl(String key) {
       return "https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference="+photoReference+"&key="+key;
    }

    @ParcelConstructor
    public GeocodePhoto() {
    }
}
