// Stand-in for com.huawei.hms.location.LocationResult (HMS Location Kit).
package com.huawei.hms.location;

import android.location.Location;

import java.util.List;

/**
 * Only getLocations is offered here, while the HMS class also has getLastLocation.
 */
public class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) { this.locations = locations; }

    public List<Location> getLocations() { return locations; }
}
