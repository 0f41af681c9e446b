// Stand-in for com.huawei.hms.location.LocationRequest (HMS Location Kit): the update interval
// (LocationManager has no separate fastest interval).
package com.huawei.hms.location;

public class LocationRequest {
    long interval = 10000;

    public static LocationRequest create() { return new LocationRequest(); }
    public LocationRequest setInterval(long millis) { interval = millis; return this; }
    public LocationRequest setFastestInterval(long millis) { return this; }
}
