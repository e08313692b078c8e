// Stand-in for the Baidu location SDK's client, written from the app's callers.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class g_2 {

    // The device's position; without both properties there is no fix, as on a device without location.
    public static final String PROPERTY_LONGITUDE = "location.longitude";
    public static final String PROPERTY_LATITUDE = "location.latitude";
    static final int TYPE_GPS_LOCATION = 61;

    private final List<c_2> listeners = new ArrayList<c_2>();
    private boolean started;

    public g_2(Context context) {
    }

    public void b(c_2 listener) {
        listeners.add(listener);
    }

    public void a(h_2 option) {
    }

    // Start: posts one fix to the listeners on the main thread.
    public void h() {
        String longitude = System.getProperty(PROPERTY_LONGITUDE);
        String latitude = System.getProperty(PROPERTY_LATITUDE);
        if (longitude == null || latitude == null) {
            return;
        }
        final b_2 fix;
        try {
            fix = new b_2(TYPE_GPS_LOCATION, Double.parseDouble(longitude), Double.parseDouble(latitude));
        } catch (NumberFormatException e) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (c_2 listener : new ArrayList<c_2>(listeners)) {
                    if (started) {
                        listener.a(fix);
                    }
                }
            }
        });
    }

    // Stop.
    public void i() {
        started = false;
    }
}
