// Stand-in for the Umeng update SDK's agent, written from the app's callers; there is never a newer version.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

    static final int STATUS_NO_UPDATE = 1;

    private static k listener;

    public static void a(k updateListener) {
        listener = updateListener;
    }

    // Manual check: answers the listener on the main thread.
    public static void b(Context context) {
        final k current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.a(STATUS_NO_UPDATE, null);
            }
        });
    }

    // Silent check at start: nothing to offer.
    public static void c(Context context) {
    }

    public static void a(Context context, o updateResponse) {
    }

    public static void a() {
        listener = null;
    }
}
