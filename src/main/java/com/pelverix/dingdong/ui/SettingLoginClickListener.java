/*
 * One button handles both login and logout, chosen by whether DBHelper has a current user. With no
 * user it opens LoginActivity; otherwise it posts a LogOffEvent for subscribers to handle. Both
 * paths finish the settings screen.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.LogOffEvent;

/**
 * 登录或退出登录

 */
class SettingLoginClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingLoginClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DBHelper.getCurrentUser() == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.navigateTo(intent);
            activity.finish();
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new LogOffEvent());
            activity.finish();
        }
    }
}
