// Stand-in for the Umeng feedback SDK's agent, written from the app's callers; kept on the device only.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FeedbackAgent {

    private final Context context;
    private final SharedPreferences prefs;
    private UserInfo userInfo;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    // The default conversation; its id is made once and kept.
    public Conversation getDefaultConversation() {
        String id = prefs.getString("conversation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("conversation_id", id).commit();
        }
        return new Conversation(context, id);
    }

    public UserInfo getUserInfo() {
        if (userInfo == null && prefs.contains("contact")) {
            Map<String, String> contact = new HashMap<String, String>();
            try {
                JSONObject json = new JSONObject(prefs.getString("contact", "{}"));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    contact.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                return null;
            }
            userInfo = new UserInfo();
            userInfo.setContact(contact);
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    // Saves the user info given to setUserInfo on the device; true when it was written.
    public boolean updateUserInfo() {
        if (userInfo == null || userInfo.getContact() == null) {
            return false;
        }
        return prefs.edit().putString("contact", new JSONObject(userInfo.getContact()).toString()).commit();
    }
}
