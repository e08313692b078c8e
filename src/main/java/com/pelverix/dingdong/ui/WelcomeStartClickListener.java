/*
 * Calls DBHelper.setHasJoin before opening MainActivity and finishing the welcome screen, so the
 * flag is recorded before the screen is left.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;

/**
 * 开始使用点击监听事件

 */
class WelcomeStartClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeStartClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DBHelper.setHasJoin();
        activity.navigateTo(MainActivity.class);
        activity.finish();
    }
}
