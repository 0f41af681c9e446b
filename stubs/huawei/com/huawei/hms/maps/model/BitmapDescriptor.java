// Stand-in for com.huawei.hms.maps.model.BitmapDescriptor (HMS Map Kit): a marker image, by
// drawable resource id.
package com.huawei.hms.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
