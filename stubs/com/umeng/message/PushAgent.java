// Stand-in for the Umeng push SDK's agent, written from the app's callers.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    // Registers the device once: the id is made on the first call and kept.
    public void enable() {
        SharedPreferences prefs = context.getSharedPreferences(UmengRegistrar.PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(UmengRegistrar.KEY_ID, "").isEmpty()) {
            prefs.edit().putString(UmengRegistrar.KEY_ID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    // The click on a notification whose action is custom: hands the message to the registered handler.
    public void handleCustomActionClick(UMessage message) {
        if (clickHandler != null) {
            clickHandler.dealWithCustomAction(context, message);
        }
    }
}
