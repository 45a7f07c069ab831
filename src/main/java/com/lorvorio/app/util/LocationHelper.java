/*
 * A singleton created on first use. requestLocation scans the enabled providers for their cached
 * last fixes and stores one for later getLocation calls. Nothing subscribes to location updates,
 * so the stored value only changes when requestLocation runs.
 */
package com.lorvorio.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Keeps the device's last known location, taken from the enabled providers when requested.
 */
public class LocationHelper {
    private static LocationHelper instance;
    private final LocationManager locationManager;
    private Location location;

    public interface LocationCallback {
        void onLocation(Location location);
    }

    private LocationHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so a static instance never holds an activity passed
            // in.
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The location found by the last requestLocation, or null.
     */
    public Location getLocation() {
        return location;
    }

    /**
     * Without the location permission nothing is found and the callback gets null.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(LocationCallback callback) {
        try {
            // getProviders(true) lists only enabled providers. Each non-null fix overwrites the
            // one before it, so the last provider in list order that has a fix wins, whatever its
            // age or accuracy.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    // When no provider has a fix, the location stored by an earlier call stays and
                    // is passed to the callback.
                    location = last;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // The callback runs on the caller's thread before requestLocation returns.
        callback.onLocation(location);
    }
}
