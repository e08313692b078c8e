// Stand-in for the Baidu location SDK's location fix, written from the app's callers.
package com.baidu.location;

public class BDLocation {

    private final int locType;
    private final double longitude;
    private final double latitude;

    BDLocation(int locType, double longitude, double latitude) {
        this.locType = locType;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
