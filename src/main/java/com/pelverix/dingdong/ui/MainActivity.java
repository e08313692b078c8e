/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing,
 * keeping the tab buttons, the current tab index and the cart badge in step. Tab changes come from
 * button clicks through onTabSelect, from the KEY_TAB_INDEX intent extra and from ChangeTabEvent
 * on EventBus, and all of them end in switchTab. The cart badge mirrors the static
 * BaseApplication.cartCount, which the CartEvent and LogOffEvent handlers change before redrawing.
 * onCreate also starts location, enables push, saves a new session id and sends first-time users
 * to WelcomeActivity.
 */
package com.pelverix.dingdong.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.util.EncryptUtil;
import com.pelverix.dingdong.event.CartEvent;
import com.pelverix.dingdong.event.ChangeTabEvent;
import com.pelverix.dingdong.event.LogOffEvent;
import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.ui.fragment.CartFragment;
import com.pelverix.dingdong.ui.fragment.HomeFragment;
import com.pelverix.dingdong.ui.fragment.MeFragment;
import com.pelverix.dingdong.ui.fragment.OrderFragment;
import com.umeng.message.PushAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {
    // Tabs
    private Fragment[] tabFragments;
    private ImageButton[] tabButtons;

    private TextView cartTipsView;

    private CartFragment cartFragment;

    /**
     * Static, so the last back-press time outlives this instance; onBackPressed compares against
     * it for the two-second exit window.
     */
    private static long lastBackPressTime = 0;

    public static final String KEY_TAB_INDEX = "key_tab_index";

    private int selectedTab;
    private int currentTab;

    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Drops fragments the manager restored from an earlier instance, so only the new ones
        // created by initTabs sit in the container.
        clearFragments();

        initTabs();
        updateCartBadge();

        BaseApplication.getInstance().startLocation();

        OnlineConfigAgent.getInstance().updateOnlineConfig(this);

        // Registered before the ChangeTabEvent below is posted, so this activity receives its own
        // tab change.
        EventBus.getDefault().register(this);

        PushAgent.getInstance(this).enable();
        requestDeviceTokenIfMissing();

        DBHelper.saveSessionid(EncryptUtil.createSessionId(11));

        if (getIntent().hasExtra(KEY_TAB_INDEX)) {
            int tab_index = getIntent().getIntExtra(KEY_TAB_INDEX, 0);
            // Routed to switchTab through the bus, so an out-of-range index is ignored and the
            // order tab still demands a login.
            EventBus.getDefault().post(new ChangeTabEvent(tab_index, 0));
        }

        NoOpHelper.discard("DBHelper.isFirstJoin()", DBHelper.isFirstJoin() + "");
        // First-time users are sent to WelcomeActivity and this activity finishes; everyone else
        // gets the update check instead.
        if (DBHelper.isFirstJoin()) {
            navigateTo(WelcomeActivity.class);
            finish();
        } else {
            com.umeng.update.UmengUpdateAgent.update(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(KEY_TAB_INDEX)) {
            int tab_index = intent.getIntExtra(KEY_TAB_INDEX, 0);
            EventBus.getDefault().post(new ChangeTabEvent(tab_index, 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCartBadge();
    }

    /**
     * Schedules DeviceTokenRetryTask on the activity handler after 5000 ms, and only when no
     * device token is stored yet.
     */
    private void requestDeviceTokenIfMissing() {
        if (TextUtils.isEmpty(DBHelper.getDeviceToken())) {
            handler.postDelayed(new DeviceTokenRetryTask(this), 5000);
        }
    }

    private void clearFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment != null)
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    private HomeFragment homeFragment;
    private OrderFragment orderFragment;
    private MeFragment meFragment;

    /**
     * Only home and me are added at start, with me hidden; cart and order are added by switchTab
     * the first time they are chosen.
     */
    private void initTabs() {
        tabButtons = new ImageButton[4];
        tabButtons[0] = (ImageButton)findViewById(R.id.btn_home);
        tabButtons[1] = (ImageButton)findViewById(R.id.btn_cart);
        tabButtons[2] = (ImageButton)findViewById(R.id.btn_order);
        tabButtons[3] = (ImageButton)findViewById(R.id.btn_me);

        tabButtons[0].setSelected(true);

        cartTipsView = (TextView)findViewById(R.id.tv_cart_tips);

        homeFragment = new HomeFragment();
        cartFragment = new CartFragment();
        orderFragment = new OrderFragment();
        meFragment = new MeFragment();

        tabFragments = new Fragment[] {homeFragment, cartFragment, orderFragment, meFragment};
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, homeFragment)
                .add(R.id.fragment_container, meFragment)
                .hide(meFragment)
                .show(homeFragment)
                .commit();
    }

    public void onTabSelect(View view) {
        // No tab switch happens until a current location with getXiaoquid() above 0 is stored; the
        // community dialog is shown instead.
        if (DBHelper.getCurrentLocation() == null || DBHelper.getCurrentLocation().getXiaoquid() <= 0) {
            showSelectCommunityDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.btn_home:
                selectedTab = 0;
                break;
            case R.id.btn_cart:
                selectedTab = 1;
                break;
            case R.id.btn_order:
                selectedTab = 2;
                break;
            case R.id.btn_me:
                selectedTab = 3;
                break;
            // An unknown view id keeps the previous selectedTab, so the last chosen tab is
            // switched to again.
            default:
                break;
        }

        switchTab(selectedTab);
    }

    /**
     * Positions of 4 or more are ignored. Going from home to a cart never shown before hides tab
     * 0, adds and shows tab 1, moves the button selection and sets currentTab to 1. Choosing the
     * current cart tab again only posts a refresh CartEvent. commitAllowingStateLoss lets the
     * switch run even after the activity state has been saved.
     */
    private void switchTab(int position) {
        if (position < tabFragments.length) {
            // The order tab needs a logged-in user; otherwise LoginActivity opens with the tab in
            // from_tab, and the current tab stays.
            if (position == 2 && DBHelper.getCurrentUser() == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("from_tab", position);
                navigateTo(intent);
                return;
            }
            if (currentTab != position) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(tabFragments[currentTab]);

                if (!tabFragments[position].isAdded()) {
                    transaction.add(R.id.fragment_container, tabFragments[position]);
                }

                transaction.show(tabFragments[position]).commitAllowingStateLoss();
            } else {
                if (position == 1) EventBus.getDefault().post(new CartEvent("goods_event_cart_refresh"));
            }

            tabButtons[currentTab].setSelected(false);
            tabButtons[position].setSelected(true);
            currentTab = position;
        }
    }

    private void showSelectCommunityDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("请先选择所在小区！")
                .setPositiveButton("选择小区", new CommunityChoiceDialogListener(this))
                .setCancelable(false).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tabFragments[currentTab].onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(LogOffEvent event) {
        // Switches to home before clearing the user, then zeroes the cart count and hides the
        // badge.
        switchTab(0);
        DBHelper.clearUser();
        BaseApplication.cartCount = 0;
        refreshCartBadge();
    }

    public void onEventMainThread(ChangeTabEvent event) {
        switchTab(event.getPage());
    }

    public void onEventMainThread(CartEvent event) {
        // cart_count sets the count and cart_count_more adds to it, so a count of 3 and a
        // cart_count_more of 2 give 5. Any other key leaves the count unchanged and only redraws.
        if (TextUtils.equals(event.getKey(), "cart_count")) {
            BaseApplication.cartCount = event.getCount();
        } else if (TextUtils.equals(event.getKey(), "cart_count_more")) {
            BaseApplication.cartCount += event.getCount();
        }

        refreshCartBadge();
    }

    private void refreshCartBadge() {
        // INVISIBLE keeps the badge's layout space while the count is zero or below.
        if (BaseApplication.cartCount > 0) {
            cartTipsView.setVisibility(View.VISIBLE);
            cartTipsView.setText("" + BaseApplication.cartCount);
        } else {
            cartTipsView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Exits only when the last press was under 2000 ms ago, and the time is stored on every
        // press. Presses at 0 and 1500 ms exit; presses at 0 and 2500 ms show the toast twice.
        if (lastBackPressTime + 2 * 1000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            showToast("再按一次退出程序");
        }

        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.cartCount = 0;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns a JSON string holding mac and device_id, or null when any step throws, as happens
     * when a service or permission is unavailable.
     */
    public static String buildDeviceInfo(Context context) {
        String desc;

        try {
            JSONObject info = new JSONObject();

            // 取IMEI
            String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();

            // Stored before mac is reused below, so the mac field always holds the raw MAC
            // address.
            info.put("mac", mac);
            // device_id falls back from IMEI to MAC address to ANDROID_ID
            if (!TextUtils.isEmpty(deviceId)) {
                mac = deviceId;
            }
            info.put("device_id", TextUtils.isEmpty(mac)
                    ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : mac);

            desc = info.toString();
        } catch (Exception e) {
            e.printStackTrace();
            desc = null;
        }

        return desc;
    }
}
