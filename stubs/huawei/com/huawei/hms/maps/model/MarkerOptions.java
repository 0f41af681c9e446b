// Stand-in for com.huawei.hms.maps.model.MarkerOptions (HMS Map Kit).
package com.huawei.hms.maps.model;

/**
 * Keeps only position and icon, unlike Map Kit's fuller options.
 */
public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public LatLng getPosition() { return position; }
}
