/*
 * Models one place or geocoding result. Gson maps the JSON keys named in the annotations, and
 * Parceler reads and writes the package-private fields through the no-argument constructor.
 * Besides plain accessors, two helpers derive values and may return null to callers: the
 * coordinates from geometry.location, and a photo URL from the first photo.
 */
package com.zensatia.hongyangmbr.main.google.model;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.lib.util.ValidUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class GeocodeResult {
    @SerializedName("address_components")
    List<GeocodeAddressComponent> addressComponents;

    /** 地址 */
    @SerializedName("formatted_address")
    String formattedAddress;

    /** 全名 */
    @SerializedName("name")
    String name;

    @SerializedName("geometry")
    GeocodeGeometry geometry;

    @SerializedName("photos")
    List<GeocodePhoto> photos;

    /**
     * Lists are stored as passed, without copying, so later changes to them show through this
     * object.
     */
    public GeocodeResult(List<GeocodeAddressComponent> addressComponents, String formattedAddress, String name, GeocodeGeometry geometry, List<GeocodePhoto> photos) {
        this.addressComponents = addressComponents;
        this.formattedAddress = formattedAddress;
        this.name = name;
        this.geometry = geometry;
        this.photos = photos;
    }

    public void setAddressComponents(List<GeocodeAddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setGeometry(GeocodeGeometry geometry) {
        this.geometry = geometry;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(List<GeocodePhoto> photos) {
        this.photos = photos;
    }

    public List<GeocodeAddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getName() {
        return name;
    }

    public GeocodeGeometry getGeometry() {
        return geometry;
    }

    public List<GeocodePhoto> getPhotos() {
        return photos;
    }

    @ParcelConstructor
    public GeocodeResult() {
    }

    @Nullable
    public LatLng getLatLng() {
        try{
            // A null geometry or location throws here. The exception is caught and printed, so
            // callers get null instead of a crash.
            GeocodeLocation location = this.geometry.getLocation();
            return new LatLng(location.getLatitude(), location.getLongitude());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public String getFirstPhotoUrl(String key) {
        // Returns null when ValidUtil reports the list empty. Otherwise only the first photo is
        // used, with the key passed on to GeocodePhoto.getPhotoUrl.
        return ValidUtil.isEmpty(photos) ? null : photos.get(0).getPhotoUrl(key);
    }
}
