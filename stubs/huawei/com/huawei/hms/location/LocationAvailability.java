// Stand-in for com.huawei.hms.location.LocationAvailability (HMS Location Kit).
package com.huawei.hms.location;

public class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) { this.available = available; }

    public boolean isLocationAvailable() { return available; }
}
