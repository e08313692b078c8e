/*
 * Runnable that shows a long toast with a string resource. It reuses the activity's toast field,
 * so the first call creates one Toast and later calls only swap its text and show it again.
 */
package com.pelverix.dingdong.ui;

import android.widget.Toast;

/**
 * 显示资源Toast

 */
class BaseShowResToastRunnable implements Runnable {

    final int resId;
    final BaseActivity activity;

    BaseShowResToastRunnable(BaseActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {

        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity.getApplicationContext(), resId, Toast.LENGTH_LONG);
        } else {
            activity.toast.setText(resId);
        }
        activity.toast.show();
    }
}
