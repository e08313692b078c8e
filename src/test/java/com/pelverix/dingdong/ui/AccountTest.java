/*
 * Drives the account screens as a user would, from MainActivity's tabs into login, personal info,
 * settings, about, feedback, contact, share and customer service, against the test shop server.
 * Activities are chained by reading the intent one started and building that activity with
 * launchStarted. click finds a view by its shown text and sends it a real touch, so the listeners
 * a tap reaches are the ones exercised. Results are checked through toasts, dialogs, the user
 * DBHelper stores, and the text on the main screen, which stays alive through each test's flow.
 */
package com.pelverix.dingdong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelverix.dingdong.AppConfig;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.ShopTest;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.feedback.ContactActivity;
import com.pelverix.dingdong.feedback.FeedbackActivity;
import com.pelverix.dingdong.feedback.FeedbackUmengActivity;
import com.pelverix.dingdong.request.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class AccountTest extends ShopTest {

    /**
     * The community is stored before the activity is built, so the main screen starts with a
     * current location in place.
     */
    private static MainActivity main() {
        chooseCommunity();
        return launchActivity(MainActivity.class, null);
    }

    /** The Me tab of a new main screen. */
    private static MainActivity meTab() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.btn_me).performClick();
        // A constant-true condition idles the main looper once, so the tab switch settles before
        // callers inspect it.
        waitFor(() -> true);
        return main;
    }

    /** Taps the view showing the text as a user does: a touch at its centre, sent to its window. */
    private static void click(View root, String text) {
        // Idling first finishes pending layout so the view has a position and size; idling
        // afterwards runs whatever the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        View view = findText(root, text);
        assertNotNull(text, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The touch lands on the view's centre in window coordinates; for example, a view at
            // (0, 200) sized 300 by 100 is touched at (150, 250). A DOWN and an UP at the same
            // point make a click.
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsLoginChecksItsInputAndReturnsToTheOrderTab() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.btn_order).performClick();
        LoginActivity login = launchStarted(main, LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_code);
        TextView send = login.findViewById(R.id.btn_send);
        View go = login.findViewById(R.id.btn_login);
        // Each tap before the input is complete is checked against the toast it raises: an empty
        // number, then a too-short number, then a missing code.
        send.performClick();
        assertEquals("请输入手机号码！", latestToast());
        phone.setText("1390000");
        go.performClick();
        assertEquals("手机号码格式错误！", latestToast());
        final String mobile = newMobile();
        phone.setText(mobile);
        go.performClick();
        assertEquals("请输入验证码！", latestToast());

        send.performClick();
        // Waits until the server holds a code and the send button has disabled itself into a
        // countdown, which starts at 59 s.
        waitFor(() -> server.smsCode(mobile) != null && !send.isEnabled());
        assertEquals("(59s)后重发", send.getText().toString());
        // Picks a code sure to differ from the real one: 111111 if the real one is 000000, and
        // 000000 otherwise.
        code.setText("000000".equals(server.smsCode(mobile)) ? "111111" : "000000");
        go.performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertNull(DBHelper.getCurrentUser());
        assertFalse(login.isFinishing());

        code.setText(server.smsCode(mobile));
        go.performClick();
        // The right code finishes the login screen. The main screen then has the order tab
        // selected and shows the mobile as its name, and a device token has been stored.
        waitFor(login::isFinishing);
        assertEquals(mobile, DBHelper.getCurrentUser().getMobile());
        assertTrue(main.findViewById(R.id.btn_order).isSelected());
        assertEquals(mobile, ((TextView) main.findViewById(R.id.me_name)).getText().toString());
        assertFalse(DBHelper.getDeviceToken().isEmpty());
    }

    @Test
    public void personalInfoSavesNicknameSexAndAlbumAvatar() throws Exception {
        login();
        MainActivity main = meTab();
        main.findViewById(R.id.me_profile).performClick();
        PersonalActivity personal = launchStarted(main, PersonalActivity.class);
        assertNotNull(findText(root(personal), "个人信息"));

        personal.findViewById(R.id.avatar_layout).performClick();
        // The dialog's album button starts the image selector; its result is fed back by hand, and
        // the same is done for the crop request that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(personal).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/Pictures/me.jpg");
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        Intent crop = shadowOf(personal).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra("output");
        // The crop output must lie in the app's image directory; the test writes a few bytes there
        // to act as the cropped file.
        assertTrue(cropped.getPath().startsWith(AppConfig.imageDirectory));
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", cropped));

        EditText nickname = (EditText) personal.findViewById(R.id.container).findViewById(R.id.edit);
        nickname.setText("小丁");
        personal.findViewById(R.id.female).performClick();
        // Saving goes through a real touch rather than performClick.
        click(root(personal), "保存");
        waitFor(personal::isFinishing);
        assertEquals("个人信息设置成功", latestToast());
        assertEquals("小丁", DBHelper.getCurrentUser().getNickname());
        // Choosing female stores sex as "2", and the uploaded avatar's path contains /img/avatar/.
        assertEquals("2", DBHelper.getCurrentUser().getSex());
        assertTrue(DBHelper.getCurrentUser().getAvatar().contains("/img/avatar/"));
        assertEquals("小丁", ((TextView) main.findViewById(R.id.me_name)).getText().toString());
    }

    @Test
    public void settingsClearTheImageCacheAndCheckForUpdates() throws Exception {
        MainActivity main = meTab();
        click(root(main), "设置");
        SettingActivity setting = launchStarted(main, SettingActivity.class);
        // The file is placed in the image loader's own cache directory, and that directory must be
        // empty after the confirmed clear.
        File cache = StorageUtils.getOwnCacheDirectory(BaseApplication.getContext(), "DingDong/Cache");
        assertTrue(new File(cache, "1.png").createNewFile());
        click(root(setting), "清除缓存");
        confirmDialog();
        assertEquals("已成功清除", latestToast());
        assertEquals(0, cache.listFiles().length);

        click(root(setting), "检测更新");
        waitFor(() -> "已是最新版本".equals(latestToast()));
    }

    @Test
    public void aboutShowsTheServersPageAndRetriesAfterAnError() throws Exception {
        SettingActivity setting = launchActivity(SettingActivity.class, null);
        click(root(setting), "关于");
        AboutActivity about = launchStarted(setting, AboutActivity.class);
        WebView web = about.findViewById(R.id.webView);
        assertEquals(ApiService.buildUrl("/Show/about.html"), shadowOf(web).getLastLoadedUrl());
        // The load error is reported to the page's client. Loading about:blank changes the last
        // URL, so the final assertion proves that tapping retry loaded the about page again.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", shadowOf(web).getLastLoadedUrl());
        web.loadUrl("about:blank");
        click(root(about), "加载失败，点击重试");
        assertEquals(ApiService.buildUrl("/Show/about.html"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutReturnsHomeWithNoUserAndThenOffersLogin() throws Exception {
        login();
        MainActivity main = meTab();
        // A nonzero cart count set beforehand shows that logout hides the cart badge.
        BaseApplication.cartCount = 3;
        click(root(main), "设置");
        SettingActivity setting = launchStarted(main, SettingActivity.class);
        click(root(setting), "退出登录");
        assertTrue(setting.isFinishing());
        assertNull(DBHelper.getCurrentUser());
        assertTrue(main.findViewById(R.id.btn_home).isSelected());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_cart_tips).getVisibility());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.me_name)).getText().toString());

        setting = launchActivity(SettingActivity.class, null);
        // A fresh settings screen with no user offers login instead of logout, and tapping it
        // leads to LoginActivity.
        click(root(setting), "立即登录");
        launchStarted(setting, LoginActivity.class);
    }

    @Test
    public void feedbackShowsSentTextAndContactNeedsAField() throws Exception {
        MainActivity main = meTab();
        click(root(main), "投诉建议");
        FeedbackActivity feedback = launchStarted(main, FeedbackActivity.class);
        ListView list = feedback.findViewById(R.id.fb_reply_list);
        EditText content = feedback.findViewById(R.id.fb_send_content);
        View send = feedback.findViewById(R.id.fb_send_btn);
        // Sending while the content is empty adds nothing, as shown by the list later holding
        // exactly one entry.
        send.performClick();
        content.setText("送货太慢");
        send.performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // A sent message clears the input field.
        assertEquals("", content.getText().toString());
        assertNotNull(findText(list, "送货太慢"));

        click(root(feedback), "联系方式");
        ContactActivity contact = launchStarted(feedback, ContactActivity.class);
        // Saving with no field filled in keeps the contact screen open.
        contact.findViewById(R.id.btn_save).performClick();
        waitFor(() -> true);
        assertFalse(contact.isFinishing());
        ((EditText) contact.findViewById(R.id.et_qq)).setText("10001");
        contact.findViewById(R.id.btn_save).performClick();
        waitFor(contact::isFinishing);
        assertEquals("保存成功！", latestToast());
        // A newly built contact screen reads back the saved number.
        contact = launchActivity(ContactActivity.class, null);
        assertEquals("10001", ((EditText) contact.findViewById(R.id.et_qq)).getText().toString());

        // recreated, as after a rotation, and then sent a new intent
        FeedbackUmengActivity umeng = Robolectric.buildActivity(FeedbackUmengActivity.class).setup().recreate()
                .newIntent(new Intent()).get();
        // After the recreate and the new intent, the screen still shows the text sent earlier.
        assertNotNull(findText(root(umeng), "送货太慢"));
    }

    @Test
    public void shareShowsTheAnswerAndCallServiceDialsTheNumber() throws Exception {
        MainActivity main = meTab();
        click(root(main), "分享");
        // The share's answer appears in a toast; here it reports failure with code -1.
        assertEquals("分享失败[-1] ", latestToast());

        click(root(main), "客服");
        // The service dialog must be confirmed before the dial intent starts; the intent carries
        // the service phone string as a tel: URI.
        confirmDialog();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.service_phone), dial.getDataString());
    }
}
