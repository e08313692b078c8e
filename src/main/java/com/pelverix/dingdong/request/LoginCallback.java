/*
 * Completes a login for the given username. Status 1 moves the guest cart under the user's id,
 * stores the returned User as the current user and posts LoginEvent(true). Status 0 and transport
 * failures both post LoginEvent(false) and toast a reason. The cart move depends on the order of
 * the DBHelper calls around setUserId.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.dao.User;
import com.pelverix.dingdong.event.LoginEvent;

import org.json.JSONObject;

import java.util.List;

import de.greenrobot.event.EventBus;

final class LoginCallback implements ApiService.ResponseCallback {

    LoginCallback(String username) {
        this.username = username;
    }

    /**
     * Written as the user id on a successful login; the id is not taken from the reply.
     */
    final String username;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("login", response.toString());
        if (response.optInt("status") == 0) {
            EventBus.getDefault().post(
                    new LoginEvent(false));
            Toast.makeText(BaseApplication.getInstance(),
                    response.optString("info"), Toast.LENGTH_SHORT)
                    .show();
            NoOpHelper.discard("login", response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            UserPrefs prefs = new UserPrefs("USER");
            // The user id is written to the "USER" prefs before the response data is parsed.
            // It names the local database file, so the guest cart's rows move into the user's file.
            List<LocalCart> guestCart = DBHelper.getLocalCart();
            // The guest rows are copied into memory first and cleared while the guest id is still
            // active. Re-adding them after setUserId leaves the guest store empty and puts the
            // rows in the user's store. Swapping the clear and setUserId would clear the user's
            // rows instead.
            DBHelper.clearLocalCart();
            prefs.setUserId(username);
            for (LocalCart line : guestCart) DBHelper.addToLocalCart(line);
            String data = response.optString("data");
            Gson gson = new Gson();
            // The user is stored only after the cart move, so both the user id and the current
            // user have changed before LoginEvent(true) reaches listeners.
            User user = gson.fromJson(data, User.class);
            DBHelper.setCurrentUser(user);

            EventBus.getDefault().post(
                    new LoginEvent(true));
            NoOpHelper.discard("login", "login successful！");
        }
    }

    @Override
    public void onFailure() {
        // 登录失败处理
        EventBus.getDefault().post(
                new LoginEvent(false));
        // Status 0 toasts the server's info text, but this path has none, so it shows a fixed
        // message.
        Toast.makeText(BaseApplication.getInstance(), "登录失败",
                Toast.LENGTH_SHORT).show();
        NoOpHelper.discard("login", "login failed！");
    }
}
