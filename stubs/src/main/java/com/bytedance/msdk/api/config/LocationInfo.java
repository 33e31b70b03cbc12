package com.bytedance.msdk.api.config;

/**
 * Stand-in for the mediation SDK's device location (outside code, not rebuilt).
 */
public class LocationInfo {
    private final double longitude;
    private final double latitude;

    public LocationInfo(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
