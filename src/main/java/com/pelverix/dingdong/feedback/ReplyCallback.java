package com.pelverix.dingdong.feedback;

import android.os.Message;

import com.umeng.fb.d_2;
import com.umeng.fb.e.k;

import java.util.List;

class ReplyCallback implements d_2 {
    final FeedbackActivity activity;

    ReplyCallback(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(List<k> newReplies) {

    }

    @Override
    public void b(List<k> updateReplies)
    {
        // Stops the spinner and posts a message so refreshHandler redraws the list on the main
        // thread. The contents of the list are not used.
        activity.refreshLayout.setRefreshing(false);
        Message msg = new Message();
        activity.refreshHandler.sendMessage(msg);
        if (updateReplies != null && updateReplies.size() < 1) {
        }
    }
}
