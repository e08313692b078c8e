/*
 * Redraws FeedbackActivity's reply list whenever any message arrives; the message's contents are
 * not read.
 */
package com.pelverix.dingdong.feedback;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新投诉列表
 */
class RefreshHandler extends Handler {
    final FeedbackActivity activity;

    RefreshHandler(FeedbackActivity activity)
    {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg)
    {
        activity.adapter.notifyDataSetChanged();
    }
}
