// Stand-in for the Umeng feedback SDK's conversation, written from the app's callers; kept on the device only.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final SharedPreferences prefs;
    private final String id;
    private final List<Reply> replies = new ArrayList<Reply>();

    public Conversation(Context context, String id) {
        this.prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        this.id = id;
        load();
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    // Nothing is delivered anywhere, so the reply stays "not_sent".
    public void addUserReply(String content) {
        Reply reply = new Reply();
        reply.type = "user_reply";
        reply.content = content;
        reply.created_at = System.currentTimeMillis();
        reply.status = "not_sent";
        replies.add(reply);
        save();
    }

    // Reloads the stored conversation and reports it on the main thread; no developer reply ever comes.
    public void sync(final SyncListener listener) {
        load();
        final List<Reply> userReplies = new ArrayList<Reply>(replies);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveDevReply(new ArrayList<Reply>());
                listener.onSendUserReply(userReplies);
            }
        });
    }

    public String getId() {
        return id;
    }

    private void load() {
        replies.clear();
        try {
            JSONArray array = new JSONArray(prefs.getString("replies_" + id, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Reply reply = new Reply();
                reply.type = json.getString("type");
                reply.content = json.getString("content");
                reply.created_at = json.getLong("created_at");
                reply.status = json.getString("status");
                replies.add(reply);
            }
        } catch (JSONException e) {
            replies.clear();
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Reply reply : replies) {
                array.put(new JSONObject().put("type", reply.type).put("content", reply.content)
                        .put("created_at", reply.created_at).put("status", reply.status));
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString("replies_" + id, array.toString()).commit();
    }
}
