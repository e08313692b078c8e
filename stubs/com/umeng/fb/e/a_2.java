// Stand-in for the Umeng feedback SDK's conversation, written from the app's callers; kept on the device only.
package com.umeng.fb.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.d_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final SharedPreferences prefs;
    private final String id;
    private final List<k> replies = new ArrayList<k>();

    public a_2(Context context, String id) {
        this.prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        this.id = id;
        load();
    }

    public List<k> a() {
        return replies;
    }

    // Nothing is delivered anywhere, so the reply stays "not_sent".
    public void a(String content) {
        k reply = new k();
        reply.n = "user_reply";
        reply.k = content;
        reply.q = System.currentTimeMillis();
        reply.r = "not_sent";
        replies.add(reply);
        save();
    }

    // Reloads the stored conversation and reports it on the main thread; no developer reply ever comes.
    public void a(final d_2 listener) {
        load();
        final List<k> userReplies = new ArrayList<k>(replies);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new ArrayList<k>());
                listener.b(userReplies);
            }
        });
    }

    public String b() {
        return id;
    }

    private void load() {
        replies.clear();
        try {
            JSONArray array = new JSONArray(prefs.getString("replies_" + id, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                k reply = new k();
                reply.n = json.getString("type");
                reply.k = json.getString("content");
                reply.q = json.getLong("created_at");
                reply.r = json.getString("status");
                replies.add(reply);
            }
        } catch (JSONException e) {
            replies.clear();
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (k reply : replies) {
                array.put(new JSONObject().put("type", reply.n).put("content", reply.k)
                        .put("created_at", reply.q).put("status", reply.r));
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString("replies_" + id, array.toString()).commit();
    }
}
