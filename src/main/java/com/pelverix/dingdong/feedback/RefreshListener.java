/*
 * Reloads FeedbackActivity's replies on a pull to refresh; loadReplies then stops the refresh
 * spinner itself.
 */
package com.pelverix.dingdong.feedback;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新监听事件
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FeedbackActivity activity;

    RefreshListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.loadReplies();
    }
}
