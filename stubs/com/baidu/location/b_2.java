// Stand-in for the Baidu location SDK's location fix, written from the app's callers.
package com.baidu.location;

public class b_2 {

    private final int locType;
    private final double longitude;
    private final double latitude;

    b_2(int locType, double longitude, double latitude) {
        this.locType = locType;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int m() {
        return locType;
    }

    public double e() {
        return longitude;
    }

    public double d() {
        return latitude;
    }
}
