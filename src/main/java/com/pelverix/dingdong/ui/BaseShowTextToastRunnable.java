/*
 * Runnable that shows a long toast with a plain string. It shares activity.toast with the resource
 * variant: the first call creates the toast from the application context, and later calls only
 * change its text and show it again.
 */
package com.pelverix.dingdong.ui;

import android.widget.Toast;

/**
 * 显示文字Toast
 */
class BaseShowTextToastRunnable implements Runnable {

    final String message;
    final BaseActivity activity;

    BaseShowTextToastRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
        } else {
            activity.toast.setText(message);
        }
        activity.toast.show();
    }
}
