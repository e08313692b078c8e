// Stand-in for the Umeng feedback SDK's sync listener, written from the app's callers.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    void onReceiveDevReply(List<Reply> newReplies);

    void onSendUserReply(List<Reply> updateReplies);
}
