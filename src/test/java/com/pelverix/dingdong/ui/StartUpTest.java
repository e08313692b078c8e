/*
 * Robolectric tests of what MainActivity does at launch and from its tabs: the first-run welcome
 * pages, the community and login guards on tabs, locating the user's community, choosing a city
 * and community by hand, device token upload, push clicks, the home lists and the Me menu. Most
 * tests launch a fresh MainActivity with main() and check the screen it tried to start with
 * next(). next returns the intent, which can be fed to launchActivity to follow the chain. What
 * DBHelper has stored, such as the first-join flag, the location and the user, decides which
 * branch a launch takes. Tests that should skip the welcome pages call DBHelper.setHasJoin first.
 */
package com.pelverix.dingdong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.ShopTest;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.feedback.FeedbackActivity;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.fragment.OrderFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Start-up, welcome pages, tabs, location and community, home and Me. */
public class StartUpTest extends ShopTest {

    /**
     * Launches a new MainActivity with no intent on every call; nothing is kept.
     */
    private static MainActivity main() {
        return launchActivity(MainActivity.class, null);
    }

    /**
     * Fails unless the activity started something and it is the expected class; the intent is
     * returned so the caller can launch it.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds the row's view from the adapter and clicks it with the position as both position and
     * id, so the rows need not be laid out.
     */
    private static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Stores the coordinates as string system properties; tests set them before launching
     * MainActivity, whose located position then follows them.
     */
    private static void locateAt(String longitude, String latitude) {
        System.setProperty("location.longitude", longitude);
        System.setProperty("location.latitude", latitude);
    }

    @Test
    public void firstStartShowsTheWelcomePagesThenTheTabs() throws Exception {
        // Without setHasJoin, the first launch finishes at once and starts WelcomeActivity.
        MainActivity first = main();
        assertTrue(first.isFinishing());
        WelcomeActivity welcome = launchActivity(WelcomeActivity.class, next(first, WelcomeActivity.class));
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        View start = welcome.findViewById(R.id.welcome);
        // There are three pages, and the start button shows only on the last.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Tapping start finishes the welcome screen, starts the tabs and clears the first-join
        // flag, so this MainActivity stays open.
        start.performClick();
        assertTrue(welcome.isFinishing());
        MainActivity tabs = launchActivity(MainActivity.class, next(welcome, MainActivity.class));
        assertFalse(tabs.isFinishing());
        assertFalse(DBHelper.isFirstJoin());
    }

    @Test
    public void tabsNeedACommunityTheOrderTabALoginAndBackTwiceLeaves() throws Exception {
        DBHelper.setHasJoin();
        MainActivity main = main();
        // With no community chosen, the cart tab asks for one and then opens
        // SelectCommunityActivity.
        main.findViewById(R.id.btn_cart).performClick();
        confirmDialog("请先选择所在小区！");
        next(main, SelectCommunityActivity.class);

        chooseCommunity();
        main.findViewById(R.id.btn_order).performClick();
        // Logged out, the order tab opens LoginActivity with from_tab 2, the order tab's index.
        assertEquals(2, next(main, LoginActivity.class).getIntExtra("from_tab", -1));
        main.findViewById(R.id.btn_me).performClick();
        // Idling lets the tab switch finish before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.me_menu_list).isShown());
        assertFalse(main.findViewById(R.id.home_category_grid).isShown());

        // The first back press only toasts; the second finishes.
        main.onBackPressed();
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void locatedCommunityIsOfferedAndStoredWhenAcceptedElseTheFallbackCity() throws Exception {
        DBHelper.setHasJoin();
        // At (0, 0), near no community, the stored location falls back to city 23 with community
        // 0.
        locateAt("0", "0");
        ActivityController<MainActivity> far = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> DBHelper.getCurrentLocation() != null);
        assertEquals(23, DBHelper.getCurrentLocation().getCityid());
        assertEquals(0, DBHelper.getCurrentLocation().getXiaoquid());
        // The first activity is destroyed so only the second one reacts to the new position.
        far.pause().stop().destroy();

        // These coordinates lie near community 102, 金港国际, which a dialog offers. Accepting stores
        // it, and home shows its name.
        locateAt("106.5100", "29.6150");
        MainActivity main = main();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertTrue(dialogMessage().contains("金港国际"));
        confirmDialog();
        assertEquals(102, DBHelper.getCurrentLocation().getXiaoquid());
        assertEquals("金港国际", text(root(main), R.id.home_community));
    }

    @Test
    public void choosingCityAndCommunityByHandStoresItAndHomeShowsIt() throws Exception {
        DBHelper.setHasJoin();
        locateAt("0", "0");
        MainActivity main = main();
        waitFor(() -> DBHelper.getCurrentLocation() != null);
        main.findViewById(R.id.home_community).performClick();
        SelectCommunityActivity select = launchActivity(SelectCommunityActivity.class, next(main, SelectCommunityActivity.class));
        ListView districts = select.findViewById(R.id.list_district);
        waitFor(() -> districts.getAdapter() != null);
        // The fallback city has two districts, and the second holds one community.
        assertEquals(2, districts.getAdapter().getCount());
        ListView communities = select.findViewById(R.id.list_community);
        clickRow(districts, 1);
        assertEquals(1, communities.getAdapter().getCount());

        select.onCityClick(null);
        CityListActivity cities = launchActivity(CityListActivity.class, next(select, CityListActivity.class));
        ListView list = cities.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        // The list has a current-city section, then cities under letter headers, which puts 成都市 at
        // row 5; 重庆市 appears twice.
        assertEquals(Arrays.asList("当前城市", "重庆市", "B", "北京市", "C", "成都市", "重庆市"), rows);
        list.getAdapter().getView(5, null, list).performClick();
        assertTrue(cities.isFinishing());
        // Picking a city finishes the list and reloads the select screen with 成都市 and its single
        // district.
        waitFor(() -> "成都市".equals(text(root(select), R.id.city)) && districts.getAdapter().getCount() == 1);
        clickRow(communities, 0);
        assertEquals(301, DBHelper.getCurrentLocation().getXiaoquid());
        // The district is read from the location's JSON form, under the key dictrictid as spelled;
        // community 301 sits in district 30.
        assertTrue(new Gson().toJson(DBHelper.getCurrentLocation()).contains("\"dictrictid\":30"));
        assertEquals("春熙苑", text(root(main), R.id.home_community));

        // Once the user is logged in with an address in region 103, tapping the community opens
        // MyCommunityActivity, which lists the addresses; picking one makes its region the current
        // community.
        login();
        ApiService.addAddress(new Gson().fromJson("{rusername:'王',mobile:'13900000000',saleregionid:103,address:'1栋'}", Address.class));
        // The add has no wait of its own, so half a second of looper time passes before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.home_community).performClick();
        MyCommunityActivity mine = launchActivity(MyCommunityActivity.class, next(main, MyCommunityActivity.class));
        ListView addresses = mine.findViewById(R.id.list);
        waitFor(() -> addresses.getAdapter().getCount() > 1);
        clickRow(addresses, 0);
        assertEquals(103, DBHelper.getCurrentLocation().getXiaoquid());
        assertEquals("北城天街小区", text(root(main), R.id.home_community));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Long> deviceTokens() throws Exception {
        Field field = server.getClass().getDeclaredField("deviceTokens");
        field.setAccessible(true);
        synchronized (server) {
            return (Map<String, Long>) field.get(server);
        }
    }

    @Test
    public void deviceTokenIsUploadedAtStartAndAfterLogin() throws Exception {
        chooseCommunity();
        main();
        // Five seconds of looper time let the start-up upload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String token = DBHelper.getDeviceToken();
        waitFor(() -> deviceTokens().containsKey(token));
        // Before login the token's value is 0; logging in changes it to a non-zero value.
        assertEquals(0L, (long) deviceTokens().get(token));

        launchActivity(LoginActivity.class, null);
        login();
        waitFor(() -> deviceTokens().get(token) != 0L);
    }

    @Test
    public void pushOrderMessageOpensTheOrderTab() throws Exception {
        chooseCommunity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        UMessage message = new UMessage();
        // A custom payload of type order makes the push click start MainActivity on tab index 2.
        message.custom = "{\"type\":\"order\"}";
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).handleCustomActionClick(message);
        Intent intent = next(controller.get(), MainActivity.class);
        assertEquals(2, intent.getIntExtra(MainActivity.KEY_TAB_INDEX, 0));
        // Delivering that intent to the running activity while logged out sends the user to
        // LoginActivity.
        controller.newIntent(intent);
        next(controller.get(), LoginActivity.class);

        // After login, a cold start from the same intent opens on the order pager instead of home.
        controller.pause().stop().destroy();
        login();
        MainActivity cold = launchActivity(MainActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cold.findViewById(R.id.viewpager).isShown());
        assertFalse(cold.findViewById(R.id.home_category_grid).isShown());
    }

    @Test
    public void homeShowsCategoriesAndSalesRetriesRefreshesAndACategoryOpensItsGoods() throws Exception {
        chooseCommunity();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the first load toasts 网络异常！ and shows the error view, the
        // progress layout's last child.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = main();
        assertEquals("网络异常！", latestToast());
        ViewGroup progress = main.findViewById(R.id.progress_layout);
        View error = progress.getChildAt(progress.getChildCount() - 1);
        assertTrue(error.isShown());

        shadowOf(network).setActiveNetworkInfo(online);
        // Restoring the network and clicking the error view reloads 3 categories and 5 sales.
        error.performClick();
        AdapterView<?> grid = main.findViewById(R.id.home_category_grid);
        AdapterView<?> sales = main.findViewById(R.id.home_sale_list);
        waitFor(() -> grid.getCount() == 3 && sales.getCount() == 5);
        assertFalse(error.isShown());
        assertEquals("水果", ((TextView) grid.getChildAt(1).findViewById(R.id.name)).getText().toString());

        SwipeToLoadLayout swipe = main.findViewById(R.id.home_swipe);
        // A refresh started by code ends by itself and keeps the 5 sales.
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(5, sales.getCount());
        // Category row 1 starts GoodsActivity with category_position 1, and the search box starts
        // SearchActivity.
        clickRow(grid, 1);
        assertEquals(1, next(main, GoodsActivity.class).getIntExtra("category_position", -1));
        main.findViewById(R.id.home_search).performClick();
        next(main, SearchActivity.class);
    }

    @Test
    public void aSaleOpensItsWebPageZoneOrCategory() throws Exception {
        chooseCommunity();
        MainActivity main = main();
        AdapterView<?> sales = main.findViewById(R.id.home_sale_list);
        waitFor(() -> sales.getCount() == 5);
        // Each sale row opens a different screen: row 0 a web page, row 1 zone 1, and row 2
        // category 2.
        clickRow(sales, 0);
        assertTrue(next(main, WebSaleActivity.class).getStringExtra(WebSaleActivity.EXTRA_URL).endsWith("/Active/page/1.html"));
        clickRow(sales, 1);
        assertEquals(1, next(main, CustomSaleActivity.class).getIntExtra(CustomSaleActivity.KEY_ZYID, 0));
        clickRow(sales, 2);
        assertEquals(2, next(main, GoodsActivity.class).getIntExtra(GoodsActivity.KEY_CATEGORY_ID, 0));
    }

    @Test
    public void meRowsOpenTheirScreens() throws Exception {
        chooseCommunity();
        MainActivity main = main();
        main.findViewById(R.id.btn_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, the profile and the first container's first button both lead to login.
        main.findViewById(R.id.me_profile).performClick();
        next(main, LoginActivity.class);
        ListView menu = main.findViewById(R.id.me_menu_list);
        View first = menu.getAdapter().getView(0, null, menu);
        View second = menu.getAdapter().getView(1, null, menu);
        ((ViewGroup) first.findViewById(R.id.container)).getChildAt(0).performClick();
        next(main, LoginActivity.class);
        ViewGroup group = second.findViewById(R.id.container);
        // In the second container, the first button toasts a message starting 分享失败, the second
        // dials after a confirm, and the third opens feedback.
        group.getChildAt(0).performClick();
        assertTrue(latestToast().startsWith("分享失败"));
        group.getChildAt(1).performClick();
        confirmDialog();
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
        group.getChildAt(2).performClick();
        next(main, FeedbackActivity.class);
        // Menu row 2 opens settings.
        menu.getAdapter().getView(2, null, menu).performClick();
        next(main, SettingActivity.class);

        String mobile = login();
        // login returns the mobile, which the header shows as the name until a nickname is set.
        assertEquals(mobile, text(root(main), R.id.me_name));
        ((ViewGroup) first.findViewById(R.id.container)).getChildAt(1).performClick();
        next(main, CouponActivity.class);
        main.findViewById(R.id.me_profile).performClick();
        next(main, PersonalActivity.class);

        // Updating the user info renames the header to 小王. The settings screen's select_btn logs
        // out, which brings back 点击登录.
        ApiService.updateUserInfo("", "小王", 1);
        waitFor(() -> "小王".equals(text(root(main), R.id.me_name)));
        launchActivity(SettingActivity.class, null).findViewById(R.id.select_btn).performClick();
        assertEquals("点击登录", text(root(main), R.id.me_name));
    }
}
