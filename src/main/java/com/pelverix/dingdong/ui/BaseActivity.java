/*
 * Base activity for the app's screens. onCreate starts the push agent, builds a cancelable
 * progress dialog and tints the status bar, while onResume and onPause record visibility in the
 * USER preferences and report to the analytics agent. Subclasses call the title helpers after
 * setContentView, since each helper looks up the common_actionbar view and re-inits it; the add
 * and set header view methods then use that stored header. Toasts are posted through
 * runOnUiThread, so they can be requested from any thread.
 */
package com.pelverix.dingdong.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelverix.dd.HeaderLayout;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.request.UserPrefs;
import com.umeng.message.PushAgent;

import java.util.List;

public class BaseActivity extends FragmentActivity {
    protected HeaderLayout headerLayout;
    public AlertDialog progressDialog;
    Toast toast;

    /**
     * Does nothing until onCreate has created the dialog. The window content is replaced after
     * show, because the dialog builds its own content when first shown and would overwrite an
     * earlier setContentView. The transparent background and a 0.2 dim leave only the custom
     * layout over a lightly darkened screen.
     */
    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setContentView(R.layout.progress_dialog);
            WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
            lp.dimAmount = 0.2f;
            progressDialog.getWindow().setAttributes(lp);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        progressDialog = new AlertDialog.Builder(this).setCancelable(true).create();

        // status bar tinting
        com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // Lollipop and later get the dark theme colour; earlier versions get the plain theme
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tintManager.setStatusBarTintResource(R.color.color_theme_dark);
        } else {
            tintManager.setStatusBarTintResource(R.color.color_theme);
        }
    }

    /**
     * With a logged-in user and a chosen location, a server cart request is made for that
     * location's xiaoquid and cartCount is not touched here. Otherwise cartCount is the sum of
     * local cart counts: for example, items with counts 2 and 3 give 5, and an empty local cart
     * gives 0.
     */
    public void updateCartBadge() {
        List<LocalCart> carts = DBHelper.getLocalCart();
        if (DBHelper.getCurrentUser() != null && DBHelper.getCurrentLocation() != null) {
            ApiService.getCart(DBHelper.getCurrentLocation().getXiaoquid());
        } else {
            int total = 0;
            for (LocalCart cart : carts) {
                total += cart.getCount();
            }
            BaseApplication.cartCount = total;
        }
    }

    /**
     * Each title helper fails with a NullPointerException if the current layout has no
     * common_actionbar view, because findViewById then returns null.
     */
    public void showDefaultTitle(String title) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.DEFAULT_TITLE);
        headerLayout.setDefaultTitle(title);
    }

    public void showBackTitle(String title) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.TITLE_LIFT_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackNavigationListener());
    }

    // 设置返回按钮的监听
    public void setTitleWithBackListener(String title, HeaderLayout.OnBackClickListener backClickListener) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.TITLE_LIFT_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, backClickListener);
    }

    /**
     * Same back button as showBackTitle, plus a right button with image rid and text rText,
     * handled by listener.
     */
    public void setDoubleButtonTitle(String title, int rid, String rText, HeaderLayout.HeaderLayoutListener listener) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackNavigationListener());
        headerLayout.setTitleAndRightButton(title, rid, rText, listener);
    }

    public void setTitleWithRightButton(String title, int rid, HeaderLayout.HeaderLayoutListener listener) {
        headerLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.TITLE_DOUBLE_IMAGEBUTTON);
        headerLayout.setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back_bg_selector, new BackNavigationListener());
        headerLayout.setTitleAndRightImageButton(title, rid, listener);
    }

    /**
     * Needs headerLayout to be set by one of the title helpers first; otherwise it is null.
     */
    public void addHeaderView(View view, int width) {
        headerLayout.addCustomView(view, width);
    }

    public void setHeaderView(View view, int width) {
        headerLayout.setCustomView(view, width);
    }

    public class BackNavigationListener implements HeaderLayout.OnBackClickListener {

        @Override
        public void onClick() {
            hideKeyboard();
            BaseActivity.this.onBackPressed();
        }
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skipped when the window's soft input mode is set to hidden; otherwise a focused view is
        // needed to supply the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void navigateTo(Class<?> clx) {
        Intent intent = new Intent(BaseActivity.this, clx);
        startActivity(intent);

    }

    public void navigateTo(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app visible in the USER preferences; onPause clears the flag, and the next
        // resumed screen sets it again.
        UserPrefs u = new UserPrefs("USER");
        u.setAppVisible(true);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserPrefs u = new UserPrefs("USER");
        u.setAppVisible(false);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    public void showToast(final String message) {
        // Null or empty messages are dropped; showToastRes has no such check.
        if (!TextUtils.isEmpty(message)) {
            runOnUiThread(new BaseShowTextToastRunnable(this, message));
        }
    }

    public void showToastRes(final int resId) {
        runOnUiThread(new BaseShowResToastRunnable(this, resId));
    }

    public void logMessage(String message) {
        NoOpHelper.discard("", message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
