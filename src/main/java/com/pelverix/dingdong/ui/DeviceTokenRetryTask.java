/*
 * Fetches the push registration id from UmengRegistrar. When one is present, it is saved locally
 * and uploaded. When it is absent, the task reposts itself on the activity's handler.
 */
package com.pelverix.dingdong.ui;

import android.text.TextUtils;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;
import com.umeng.message.UmengRegistrar;

// Retries every 30 seconds until a registration id is available.
class DeviceTokenRetryTask implements Runnable {

    final MainActivity activity;

    DeviceTokenRetryTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        String token = UmengRegistrar.getRegistrationId(activity);
        // TextUtils.isEmpty treats a null id and an empty id alike, so both take the retry branch.
        if (!TextUtils.isEmpty(token)) {
            DBHelper.saveDeviceToken(token);
            ApiService.uploadDeviceToken(token);
            NoOpHelper.discard("device_token_m", "" + token);
        } else {
            NoOpHelper.discard("device_token_m", "once_more");
            // Reposting this same instance keeps no retry count, so the loop ends only when a
            // non-empty id is returned.
            activity.handler.postDelayed(this, 30000L);
        }
    }
}
