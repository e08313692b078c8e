/*
 * Sync listener that loadReplies passes to the conversation. When user replies are sent, it stops
 * the spinner and posts an empty message so RefreshHandler redraws the list.
 */
package com.pelverix.dingdong.feedback;

import android.os.Message;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class ReplyCallback implements SyncListener {
    final FeedbackActivity activity;

    ReplyCallback(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<Reply> newReplies) {

    }

    @Override
    public void onSendUserReply(List<Reply> updateReplies)
    {
        activity.refreshLayout.setRefreshing(false);
        Message msg = new Message();
        activity.refreshHandler.sendMessage(msg);
    }
}
