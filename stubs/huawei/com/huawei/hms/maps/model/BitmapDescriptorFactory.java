// Stand-in for com.huawei.hms.maps.model.BitmapDescriptorFactory (HMS Map Kit).
package com.huawei.hms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(resourceId); }
}
