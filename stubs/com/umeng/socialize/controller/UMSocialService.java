// Stand-in for the Umeng social SDK's share service, written from the app's callers; nothing can be shared.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    public static final int NOT_SHARED = -1;

    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    // Opens the share panel: no platform is available, so every listener hears "not shared".
    public void openShare(Activity activity, boolean forceLogin) {
        for (SocializeListeners.SnsPostListener listener : listeners) {
            listener.onStart();
            listener.onComplete(null, NOT_SHARED, null);
        }
    }
}
