/*
 * Click listener on ContactActivity's save button; each click calls submit, which may start an
 * upload thread.
 */
package com.pelverix.dingdong.feedback;

import android.view.View;

/**
 * 保存联系方式点击事件
 */
class SaveClickListener implements View.OnClickListener {
    final ContactActivity activity;

    /**
     * 构造函数
     * @param activity 联系方式Activity
     */
    SaveClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
