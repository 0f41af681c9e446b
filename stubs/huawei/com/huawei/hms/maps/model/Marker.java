// Stand-in for com.huawei.hms.maps.model.Marker (HMS Map Kit): a marker kept by HuaweiMap.
package com.huawei.hms.maps.model;

public class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;

    public Marker(MarkerOptions options) { position = options.position; icon = options.icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
}
