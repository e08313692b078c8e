/*
 * Applies the server's reply to a profile update. Status 1 replaces the stored current user with
 * the returned User, keeping the existing auth code, then posts SaveUserInfoEvent(true) and toasts
 * success. Status 0 and transport failures both post SaveUserInfoEvent(false) and show the same
 * fixed failure toast.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.User;
import com.pelverix.dingdong.event.SaveUserInfoEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class SaveUserInfoCallback implements ApiService.ResponseCallback {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response.optInt("status") == 0) {
            EventBus.getDefault().post(
                    new SaveUserInfoEvent(false));
            // A fixed message is shown rather than the server's info text.
            Toast.makeText(BaseApplication.getInstance(),
                    "个人信息设置失败", Toast.LENGTH_SHORT)
                    .show();
            NoOpHelper.discard("login", response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            String data = response.optString("data");
            Gson gson = new Gson();
            User user = gson.fromJson(data, User.class);
            // The returned user takes the auth code of the user already stored, so replacing the
            // current user keeps that code. A current user must exist, since getCurrentUser() is
            // dereferenced directly.
            user.setUseridauthcode(DBHelper
                    .getCurrentUser().getUseridauthcode());
            DBHelper.setCurrentUser(user);
            // The event is posted only after the new user is stored, so listeners that read
            // DBHelper.getCurrentUser() see the updated values.
            EventBus.getDefault().post(
                    new SaveUserInfoEvent(true));
            Toast.makeText(BaseApplication.getInstance(),
                    "个人信息设置成功", Toast.LENGTH_SHORT)
                    .show();
            NoOpHelper.discard("uploadFile", "上传成功" + response.toString());
        }
    }

    @Override
    public void onFailure() {
        EventBus.getDefault().post(
                new SaveUserInfoEvent(false));
        Toast.makeText(BaseApplication.getInstance(),
                "个人信息设置失败", Toast.LENGTH_SHORT)
                .show();
        NoOpHelper.discard("uploadFile", "上传失败");
    }
}
