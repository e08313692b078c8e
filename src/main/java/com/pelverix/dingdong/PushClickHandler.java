/*
 * Handles clicks on custom-action push notifications. The message's custom payload is parsed as
 * JSON, and a type of "order" opens MainActivity on the tab with index 2; any other type does
 * nothing.
 */
package com.pelverix.dingdong;

import android.content.Context;
import android.content.Intent;

import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.ui.MainActivity;
import com.umeng.message.UmengNotificationClickHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PushClickHandler extends UmengNotificationClickHandler {

    final BaseApplication application;

    PushClickHandler(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, com.umeng.message.entity.UMessage entity) {
        NoOpHelper.discard("dealWithCustomAction", "" + entity.custom);
        try {
            // If custom is not valid JSON, the JSONException skips navigation and only prints the
            // stack trace.
            JSONObject json = new JSONObject(entity.custom);
            // optString does not throw for a missing key, so such a payload simply fails the order
            // check.
            String type = json.optString("type");
            if ("order".equals(type)) {
                Intent intent = new Intent(BaseApplication.instance, MainActivity.class);
                intent.putExtra("key_tab_index", 2);
                // Required because the activity is started from the application context rather
                // than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
