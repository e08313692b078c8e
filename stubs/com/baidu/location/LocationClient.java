// Stand-in for the Baidu location SDK's client, written from the app's callers.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    // The device's position; without both properties there is no fix, as on a device without location.
    public static final String PROPERTY_LONGITUDE = "location.longitude";
    public static final String PROPERTY_LATITUDE = "location.latitude";
    static final int TYPE_GPS_LOCATION = 61;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    // Posts one fix to the listeners on the main thread.
    public void start() {
        String longitude = System.getProperty(PROPERTY_LONGITUDE);
        String latitude = System.getProperty(PROPERTY_LATITUDE);
        if (longitude == null || latitude == null) {
            return;
        }
        final BDLocation fix;
        try {
            fix = new BDLocation(TYPE_GPS_LOCATION, Double.parseDouble(longitude), Double.parseDouble(latitude));
        } catch (NumberFormatException e) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
