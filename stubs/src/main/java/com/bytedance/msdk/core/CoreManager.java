package com.bytedance.msdk.core;

import com.bytedance.msdk.api.config.LocationInfo;

/**
 * Stand-in for the mediation SDK's core (outside code, not rebuilt): the location the app gave it,
 * none until it gives one.
 */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    public static class LocationProvider {
        private volatile LocationInfo location;

        public LocationInfo getLocation() {
            return location;
        }

        public void setLocation(LocationInfo location) {
            this.location = location;
        }
    }

    private final LocationProvider locationProvider = new LocationProvider();

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }
}
