/*
 * Lets the user view and save contact details (email, QQ, phone and a free-form entry) for the
 * feedback service. initViews prefills the inputs from the feedback agent's stored user info and
 * hooks the save button to submit through SaveClickListener. submit merges the non-empty fields
 * into that info and starts a SubmitTask thread. The thread uploads the info and posts 1 or 0 to
 * ResultHandler, which shows a toast on the main thread. feedbackAgent and resultHandler are
 * created in initViews and read by SubmitTask, so initViews must run before any submit.
 */
package com.pelverix.dingdong.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.request.NetworkUtils;
import com.pelverix.dingdong.ui.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存联系方式的Activity
 */
public class ContactActivity extends BaseActivity {

    /**
     * 输入框
     */
    private EditText emailInput, qqInput, phoneInput, otherInput;

    private Button saveButton;

    /**
     * UmengAgent
     */
    FeedbackAgent feedbackAgent;

    /**
     * 线程切换消息句柄
     */
    Handler resultHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // initViews calls findViewById, which returns null until setContentView has inflated the
        // layout, so this order is required.
        initViews();
    }

    /**
     * Fills the inputs from the map returned by feedbackAgent.getUserInfo().getContact(). A null result or null map
     * leaves them empty. The keys "email", "qq", "phone" and "plain" must match the ones submit
     * writes.
     */
    private void initViews()
    {
        showBackTitle("联系方式");
        emailInput = (EditText) findViewById(R.id.et_email);
        qqInput = (EditText) findViewById(R.id.et_qq);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        otherInput = (EditText) findViewById(R.id.et_other);
        saveButton = (Button) findViewById(R.id.btn_save);

        // Both objects are read later from SubmitTask's worker thread through the activity's
        // fields.
        feedbackAgent = new FeedbackAgent(this);
        // Created here, during onCreate on the main thread, so ResultHandler binds to the main
        // looper and can touch views and finish the activity.
        resultHandler = new ResultHandler(this);

        UserInfo feedbackInfo = feedbackAgent.getUserInfo();
        if (feedbackInfo != null) {
            Map<String, String> contact = feedbackInfo.getContact();
            if (contact != null) {
                emailInput.setText(contact.get("email"));
                qqInput.setText(contact.get("qq"));
                phoneInput.setText(contact.get("phone"));
                otherInput.setText(contact.get("plain"));
            }
        }

        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * 提交输入的联系方式
     */
    public void submit()
    {
        // Trimming makes a field of only spaces count as empty, so it is neither stored nor enough
        // to trigger a save.
        String email = emailInput.getText().toString().trim();
        String qq = qqInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        String other = otherInput.getText().toString().trim();

        // If all four fields are empty the method returns silently, with no toast and no upload.
        if (!TextUtils.isEmpty(email) || !TextUtils.isEmpty(qq)
                || !TextUtils.isEmpty(phoneNumber)
                || !TextUtils.isEmpty(other)) {
            // The save goes ahead only when showNetworkErrorToast returns true.
            if (NetworkUtils.showNetworkErrorToast()) {
                UserInfo feedbackInfo = feedbackAgent.getUserInfo();
                if (feedbackInfo == null)
                    feedbackInfo = new UserInfo();

                // The existing map is reused, so a field left empty keeps its old stored value.
                // For example, with "email" stored as "a", clearing the email box and entering QQ
                // "1" saves both "a" and "1".
                Map<String, String> contact = feedbackInfo.getContact();
                if (contact == null)
                    contact = new HashMap<String, String>();

                if (!TextUtils.isEmpty(email)) {
                    contact.put("email", email);
                }
                if (!TextUtils.isEmpty(qq)) {
                    contact.put("qq", qq);
                }
                if (!TextUtils.isEmpty(phoneNumber)) {
                    contact.put("phone", phoneNumber);
                }

                if (!TextUtils.isEmpty(other)) {
                    contact.put("plain", other);
                }
                // The map is attached and handed to feedbackAgent.setUserInfo before the thread calls
                // feedbackAgent.updateUserInfo.
                feedbackInfo.setContact(contact);
                feedbackAgent.setUserInfo(feedbackInfo);

                // 同步到服务器
                new Thread(new SubmitTask(this)).start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any result message still queued, so a late save result is not handled for a
        // destroyed activity.
        resultHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static and holding only a WeakReference, so a message waiting in the queue does not keep the
     * activity from being collected.
     */
    static class ResultHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ResultHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                // 1 and 0 are the success and failure codes posted by SubmitTask; any other value
                // is ignored.
                switch (msg.what) {
                    case 1:
                        Toast.makeText(activityRef.get(), "保存成功！", Toast.LENGTH_LONG).show();
                        // Only a successful save closes the screen; after a failure the user stays
                        // on it and can try again.
                        activityRef.get().finish();
                        break;
                    case 0:
                        Toast.makeText(activityRef.get(), "保存失败！", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }
    }
}
