/*
 * Logs in with a phone number and SMS code. The send button requests a code and starts a Timer
 * whose task drives tickCountdown, which disables the button for a 60-second countdown. The login
 * button sends the request, and the LoginEvent handler finishes the flow. On success it stores and
 * uploads a push device token, switches to the tab named in the intent when that is positive,
 * refreshes the cart badge and closes.
 */
package com.pelverix.dingdong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.ChangeTabEvent;
import com.pelverix.dingdong.event.LoginEvent;
import com.pelverix.dingdong.request.ApiService;
import com.umeng.message.UmengRegistrar;

import java.util.Timer;

import de.greenrobot.event.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private Button sendButton;
    private Button loginButton;
    /**
     * A new Timer is created for each code request; it is cancelled when the countdown ends or the
     * activity is destroyed.
     */
    private Timer countdownTimer;

    /**
     * -1 when the intent has no tab; only values above 0 are posted as a tab change.
     */
    private int fromTab = -1;
    private int countdownSeconds = 60;
    public static final String KEY_FROM_TAB = "from_tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        showBackTitle("登录");
        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        sendButton = (Button) findViewById(R.id.btn_send);
        loginButton = (Button) findViewById(R.id.btn_login);
        sendButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        fromTab = getIntent().getIntExtra(KEY_FROM_TAB, -1);
    }

    public void onEventMainThread(LoginEvent event) {
        // A failed login only closes the progress dialog, so the user can try again.
        if (!event.isLogin()) {
            dismissProgressDialog();
        } else {
            String deviceToken = "";
            // A stored token is preferred, with the Umeng registration id as fallback. If both are
            // empty, nothing is saved or uploaded.
            if (TextUtils.isEmpty(DBHelper.getDeviceToken())) {
                deviceToken = UmengRegistrar.getRegistrationId(this);
            } else {
                deviceToken = DBHelper.getDeviceToken();
            }
            if (!TextUtils.isEmpty(deviceToken)) {
                DBHelper.saveDeviceToken(deviceToken);
                ApiService.uploadDeviceToken(deviceToken);
            }

            if (fromTab > 0) {
                EventBus.getDefault().post(new ChangeTabEvent(fromTab));
            }
            dismissProgressDialog();
            updateCartBadge();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons read and trim the inputs first; the send button uses only the phone.
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (v == sendButton) {
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码！");
            } else if (phone.length() != 11) {
                showToast("手机号码格式错误！");
            } else {
                ApiService.sendSmsCode(phone);
                countdownTimer = new Timer();
                countdownSeconds = 60;
                // The first tick runs at once and then one follows every second, so 60 becomes 59
                // straight away. Ticks show 59 down to 1, and the 60th tick reaches 0, restores
                // the button and cancels the timer.
                countdownTimer.schedule(new LoginCountdownTask(this), 0, 1000);
            }
        } else if (v == loginButton) {
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码！");
            } else if (phone.length() != 11) {
                showToast("手机号码格式错误！");
            } else if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码！");
            } else {
                hideKeyboard();
                showProgressDialog();
                ApiService.login(phone, code);
            }
        }
    }

    // 控制发送验证码按钮
    final void tickCountdown() {
        // While counting down, the button is disabled and selected, which prevents another request
        // until it is reset.
        countdownSeconds--;
        if (countdownSeconds > 0) {
            sendButton.setText("(" + countdownSeconds + "s)后重发");
            sendButton.setEnabled(false);
            sendButton.setSelected(true);
        } else {
            sendButton.setText("点击发送");
            sendButton.setEnabled(true);
            sendButton.setSelected(false);
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested; cancelling stops further ticks after this screen
        // closes.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
