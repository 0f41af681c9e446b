// Stand-in for com.huawei.hms.maps.CameraUpdate (HMS Map Kit): a camera move to a point or to
// fit a bounds.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, LatLngBounds bounds) { this.target = target; this.bounds = bounds; }

    LatLng target() { return bounds != null ? bounds.getCenter() : target; }
}
