package com.pelverix.dingdong.feedback;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

/**
 * 发送按钮点击事件
 */
class SendClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    /**
     * 构造函数
     * @param activity 主Activity
     */
    SendClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String content = activity.contentInput.getText().toString();
        // The box is cleared even when nothing is sent. Only zero-length text is skipped, so text
        // made only of spaces is still passed to feedbackConversation.addUserReply.
        activity.contentInput.getEditableText().clear();
        if(!TextUtils.isEmpty(content))
        {
            activity.feedbackConversation.addUserReply(content);
            Message msg = new Message();
            activity.refreshHandler.sendMessage(msg);
            activity.loadReplies();
        }
    }
}
