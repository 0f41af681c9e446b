// Stand-in for com.huawei.hms.maps.UiSettings (HMS Map Kit): the plain map view has no controls,
// so these switches change nothing.
package com.huawei.hms.maps;

public class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
