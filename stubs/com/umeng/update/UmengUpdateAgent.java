// Stand-in for the Umeng update SDK's agent, written from the app's callers; there is never a newer version.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    // Manual check: answers the listener on the main thread.
    public static void forceUpdate(Context context) {
        final UmengUpdateListener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }

    // Silent check at start: nothing to offer.
    public static void update(Context context) {
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateResponse) {
    }

    public static void setDefault() {
        listener = null;
    }
}
