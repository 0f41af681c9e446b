// Stand-in for com.huawei.hms.location.FusedLocationProviderClient (HMS Location Kit): serves the
// last known location and location updates from Android's LocationManager (GPS and network
// providers), and reports availability as providers are switched on or off.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) { best = location; }
            }
            return Task.forResult(best);
        } catch (Exception e) {
            return Task.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(isAnyProviderEnabled()));
            }
        };
        try {
            for (String provider : PROVIDERS) {
                if (locationManager.getAllProviders().contains(provider)) {
                    // Only the interval reaches LocationManager, with a minimum distance of 0, so
                    // the request's other settings have no effect here, unlike the fused HMS
                    // provider.
                    locationManager.requestLocationUpdates(provider, request.interval, 0f, listener, looper);
                }
            }
        } catch (Exception e) {
            locationManager.removeUpdates(listener);
            return Task.forException(e);
        }
        listeners.put(callback, listener);
        if (!isAnyProviderEnabled()) {
            new Handler(looper).post(() -> {
                if (listeners.get(callback) == listener) {
                    callback.onLocationAvailability(new LocationAvailability(false));
                }
            });
        }
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) { locationManager.removeUpdates(listener); }
        return Task.forResult(null);
    }

    private boolean isAnyProviderEnabled() {
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) { return true; }
        }
        return false;
    }
}
