/*
 * Drives the cart, checkout, coupon, payment and quick-buy screens against the test server, and
 * checks each step both through the screens' text and through the server's own state. That state
 * is read back by direct signed calls made beside the app: api and signed build them, serverCart
 * and serverOrder read results, and addAddress and addToServerCart seed data before a screen
 * opens. The cart screen is a CartFragment found by type inside whichever activity hosts it, and
 * row and rows skip the address header at adapter position 0. checkout and submit chain the flow
 * from the cart to the order confirmation and on to the payment screen.
 */
package com.pelverix.dingdong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelverix.dd.SwipeMenuLayout;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.ShopTest;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.model.Coupon;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.fragment.CartFragment;
import com.pelverix.dingdong.util.EncryptUtil;
import com.pelverix.dingdong.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CartCheckoutTest extends ShopTest {

    /** A call to the shop server as the logged-in user, beside the app. */
    private static JSONObject api(String path, String params) throws Exception {
        // params is appended as it stands, so it must begin with "&", as in
        // api("/Cart/cartlist.html", "&saleregionid=101"). The auth code of the user DBHelper
        // holds as current makes the call act for that user.
        return postToServer(path, signed(path) + "&useridauthcode=" + DBHelper.getCurrentUser().getUseridauthcode() + params);
    }

    private static String signed(String path) throws Exception {
        // The encrypted path is URL-encoded because it goes straight into a form body, so any
        // characters in it that are special there stay part of the value.
        return "code=" + URLEncoder.encode(EncryptUtil.encrypt(path, "YOUR_API_KEY", 30, "UTF-8"), "UTF-8");
    }

    private static Map<Long, Integer> serverCart() throws Exception {
        // A LinkedHashMap keeps the server's line order. Each goods id maps to its count, always
        // for community 101.
        Map<Long, Integer> cart = new LinkedHashMap<>();
        JSONArray lines = api("/Cart/cartlist.html", "&saleregionid=101").getJSONArray("data");
        for (int i = 0; i < lines.length(); i++) {
            cart.put(lines.getJSONObject(i).getLong("id"), lines.getJSONObject(i).getInt("count"));
        }
        return cart;
    }

    private static void addAddress() throws Exception {
        addAddress("Ann", 101);
    }

    private static void addAddress(String name, int community) throws Exception {
        ApiService.addAddress(new Address(DBHelper.getCurrentUser().getMobile(), name, community, "1-101"));
        // The app's add is asynchronous, so the server's address list is polled until its JSON
        // text contains the name. The match is a substring search over the whole data object.
        waitFor(() -> api("/Region/raddresslist.html", "").getJSONObject("data").toString().contains(name));
    }

    private static void addToServerCart(long goodsId, int count) throws Exception {
        api("/Cart/addgoods.html", "&saleregionid=101&goodsid=" + goodsId + "&count=" + count);
    }

    private static MainActivity openCart() {
        // A community is chosen before MainActivity starts, and the cart tab is then opened
        // through its button.
        chooseCommunity();
        MainActivity main = launchActivity(MainActivity.class, null);
        main.findViewById(R.id.btn_cart).performClick();
        return main;
    }

    private static CartFragment cart(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CartFragment) return (CartFragment) fragment;
        }
        // Returns null when no CartFragment is attached, and cartView then fails with a
        // NullPointerException.
        return null;
    }

    private static View cartView(FragmentActivity activity, int id) {
        return cart(activity).getView().findViewById(id);
    }

    /** Row i of the cart list, past the address header. */
    private static View row(FragmentActivity activity, int i) {
        ListView list = (ListView) cartView(activity, R.id.list);
        // Adapter position 0 is the address header, so row i reads position i + 1 and
        // row(activity, -1) returns the header itself. Passing no convertView builds a fresh view
        // on each call, so its text reflects the adapter's data at that moment.
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static int rows(FragmentActivity activity) {
        return ((ListView) cartView(activity, R.id.list)).getAdapter().getCount() - 1;
    }

    @Test
    public void cartListsTheServerLinesAndMinusPlusDeleteChangeTheServerCart() throws Exception {
        login();
        addAddress("Ann", 102);
        addToServerCart(1001, 2);
        addToServerCart(2101, 1);
        addToServerCart(1009, 1);
        MainActivity main = openCart();
        // The cart has three lines: 1001 x2, 2101 x1 and 1009 x1. The badge shows 4, the sum of
        // the counts. The 16.90 sum leaves out 1009, whose lack mask is shown: 2 x 3.50 for 1001
        // plus 9.90 for 2101, figures the later 7.00 and 24.80 totals confirm.
        waitFor(() -> rows(main) == 3);
        assertEquals("Ann", text(cart(main).getView(), R.id.name));
        assertEquals("菠菜", text(row(main, 0), R.id.name));
        assertEquals(View.VISIBLE, row(main, 2).findViewById(R.id.mask_lack).getVisibility());
        assertEquals("合计：¥16.90", text(cart(main).getView(), R.id.sum));
        assertEquals("4", text(main.findViewById(android.R.id.content), R.id.tv_cart_tips));

        row(main, 0).findViewById(R.id.add).performClick();
        waitFor(() -> "3".equals(text(row(main, 0), R.id.num)));
        assertEquals(3, (int) serverCart().get(1001L));
        row(main, 0).findViewById(R.id.minus).performClick();
        waitFor(() -> "2".equals(text(row(main, 0), R.id.num)));
        assertEquals(2, (int) serverCart().get(1001L));
        // 2101 has count 1, so minus changes nothing. The test waits for a GoodsEvent after the
        // click, and then both the screen and the server still say 1.
        Events events = recordEvents();
        row(main, 1).findViewById(R.id.minus).performClick();
        waitFor(() -> events.last(GoodsEvent.class) != null);
        assertEquals("1", text(row(main, 1), R.id.num));
        assertEquals(1, (int) serverCart().get(2101L));
        // Adding to or toggling the lacking 1009 line leaves the total where it was.
        row(main, 2).findViewById(R.id.add).performClick();
        row(main, 2).findViewById(R.id.selected).performClick();
        assertEquals("合计：¥16.90", text(cart(main).getView(), R.id.sum));

        // Deselecting 2101 leaves 1001 alone in the sum: 2 x 3.50 = 7.00.
        row(main, 1).findViewById(R.id.selected).performClick();
        assertEquals("合计：¥7.00", text(cart(main).getView(), R.id.sum));
        // the check sends the selected line alone, with no separator for the lines left out
        List<String> sent = new CopyOnWriteArrayList<>();
        // Every POST the app makes through ApiService.client is recorded, then passed to the stock
        // client so it still reaches the server. A CopyOnWriteArrayList lets the test read the
        // list while a request may still be adding to it.
        ApiService.client = new AsyncHttpClient() {
            @Override
            public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
                sent.add(params.toString());
                return super.post(url, params, handler);
            }
        };
        cartView(main, R.id.make_order).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The pattern accepts goodidsandcounts only with the exact value 1001,2, with other
        // parameters allowed before or after it behind "&". A value such as ,1001,2 or 1001,2;
        // fails the match. The first recorded request is also the assertion message, so a failure
        // shows what was sent.
        assertTrue(sent.get(0), sent.get(0).matches("(.*&)?goodidsandcounts=1001,2(&.*)?"));

        ((ViewGroup) ((SwipeMenuLayout) row(main, 0)).getMenuView()).getChildAt(0).performClick();
        waitFor(() -> !serverCart().containsKey(1001L));
        assertEquals(2, rows(main));
        assertEquals(1, (int) serverCart().get(1009L));
        assertEquals("2", text(main.findViewById(android.R.id.content), R.id.tv_cart_tips));
        assertFalse(cartView(main, R.id.make_order).isClickable());
    }

    @Test
    public void theBadgeCountsTheServerCartOnceAtStartAndInTheCart() throws Exception {
        login();
        addToServerCart(1001, 2);
        addToServerCart(2101, 1);
        chooseCommunity();
        MainActivity main = launchActivity(MainActivity.class, null);
        TextView badge = (TextView) main.findViewById(R.id.tv_cart_tips);
        // The badge comes from the server cart at start: 2 + 1 = 3. Opening the cart must leave it
        // at 3, not count the lines a second time.
        waitFor(() -> "3".equals(badge.getText().toString()));
        main.findViewById(R.id.btn_cart).performClick();
        waitFor(() -> rows(main) == 2);
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void aGuestsCartMovesToTheServerCartAtTheFirstLogin() throws Exception {
        // The user's server cart already holds one 香蕉, put there on another device.
        String mobile = newMobile();
        // The server cart is filled through a login made directly at the server, so the app itself
        // has no current user yet.
        postToServer("/User/sendsms.html", signed("/User/sendsms.html") + "&mobile=" + mobile);
        String auth = postToServer("/User/dologin.html", signed("/User/dologin.html") + "&mobile=" + mobile
                + "&checkcode=" + server.smsCode(mobile)).getJSONObject("data").getString("useridauthcode");
        postToServer("/Cart/addgoods.html", signed("/Cart/addgoods.html") + "&useridauthcode=" + auth
                + "&saleregionid=101&goodsid=2102&count=1");
        // The guest's local cart holds 2 x 2102 at 6.50 and 1 x 2103 at 8.80. That gives the 21.80
        // total and a badge of 3 before any login.
        DBHelper.addToLocalCart(new LocalCart(2102L, "香蕉", "", "6.50", "7.50", "1kg", "", 2, 1L));
        DBHelper.addToLocalCart(new LocalCart(2103L, "脐橙", "", "8.80", "10.00", "1kg", "", 1, 2L));
        MainActivity main = openCart();
        waitFor(() -> rows(main) == 2);
        assertEquals("合计：¥21.80", text(cart(main).getView(), R.id.sum));
        assertEquals("3", text(main.findViewById(android.R.id.content), R.id.tv_cart_tips));
        // Ordering as a guest opens the login screen instead of the confirmation.
        cartView(main, R.id.make_order).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        ApiService.sendSmsCode(mobile);
        waitFor(() -> server.smsCode(mobile) != null);
        ApiService.login(mobile, server.smsCode(mobile));
        // After login the local lines are merged into the server cart and the local cart is
        // emptied. 2102 becomes 1 + 2 = 3, so the total is 3 x 6.50 + 8.80 = 28.30 and the badge
        // shows 4.
        waitFor(() -> DBHelper.getCurrentUser() != null && serverCart().size() == 2 && DBHelper.getLocalCart().isEmpty()
                && "合计：¥28.30".equals(text(cart(main).getView(), R.id.sum)));
        assertEquals(3, (int) serverCart().get(2102L));
        assertEquals(1, (int) serverCart().get(2103L));
        assertEquals(2, rows(main));
        assertEquals("4", text(main.findViewById(android.R.id.content), R.id.tv_cart_tips));
    }

    @Test
    public void checkoutWithoutAnAddressAsksForOneAndGoesOnWithThePickedOne() throws Exception {
        login();
        addToServerCart(2101, 2);
        MainActivity main = openCart();
        waitFor(() -> rows(main) == 1);
        cartView(main, R.id.make_order).performClick();
        // With no address, the order button only shows the toast and starts nothing.
        assertEquals("请选择收货地址！", latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        addAddress();
        addAddress("Bob", 101);
        // Row -1 is the address header, and clicking it starts the address picker, whose rows are
        // the two addresses plus the add row. Clicking Bob sets result code 1, and that result is
        // handed back to MainActivity with the picker's result intent.
        row(main, -1).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        AddressActivity addresses = launchActivity(AddressActivity.class, pick);
        ListView list = (ListView) addresses.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(1, shadowOf(addresses).getResultCode());
        shadowOf(main).receiveResult(pick, 1, shadowOf(addresses).getResultIntent());
        waitFor(() -> "Bob".equals(text(cart(main).getView(), R.id.name)) && rows(main) == 1);

        cartView(main, R.id.make_order).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("Bob", ((Address) confirm.getSerializableExtra("key_address")).getRusername());
        // 24.8 is 2 x 9.90 for 2101 plus 5.0 freight, since the goods stay under 30.
        assertEquals(24.8, confirm.getDoubleExtra("key_total_price", 0), 0.001);

        // Open hours 0 to 0 make the server report the shop closed, yet confirming the dialog
        // still goes on to the confirmation screen. The finally block puts the hours back to 0 to
        // 24 even if an assertion fails.
        server.setOpenHours(0, 0);
        try {
            cartView(main, R.id.make_order).performClick();
            waitFor(() -> latestDialog().findViewById(android.R.id.message) != null
                    && dialogMessage().startsWith("小店已打烊"));
            confirmDialog();
            assertEquals(OrderConfirmationActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.setOpenHours(0, 24);
        }
    }

    /** From the app's start: a user with an address and these goods in the cart taps the order button. */
    private static Intent checkout(MainActivity[] mainOut, long goodsId, int count) throws Exception {
        login();
        addAddress();
        addToServerCart(goodsId, count);
        MainActivity main = openCart();
        // mainOut hands the MainActivity back to the caller, because the return value is the
        // intent the order button started.
        mainOut[0] = main;
        waitFor(() -> rows(main) == 1);
        cartView(main, R.id.make_order).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent submit(Activity confirmation) throws Exception {
        confirmation.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> shadowOf(confirmation).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirmation).getNextStartedActivity();
        // Submitting must lead to WXPayEntryActivity. Its intent is returned so callers can read
        // key_order_id and key_total_price.
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    private static JSONObject serverOrder(long orderId) throws Exception {
        // Only the first page of orders is searched, and null is returned when the id is not on
        // it.
        JSONArray orders = api("/Order/orderlist.html", "&p=1").getJSONObject("data").getJSONArray("data");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getLong("id") == orderId) return orders.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void aConfirmedOrderReachesTheServerAndLeavesTheCart() throws Exception {
        MainActivity[] main = new MainActivity[1];
        Intent confirm = checkout(main, 2101, 2);
        OrderConfirmationActivity confirmation = launchActivity(OrderConfirmationActivity.class, confirm);
        View screen = confirmation.findViewById(android.R.id.content);
        // The total is 2 x 9.90 + 5.0 freight = 24.80, and the freight label names the 30
        // threshold.
        assertEquals("¥24.80(含5.0元运费)", text(screen, R.id.price_all));
        assertEquals("运费(满30元免运费)", text(screen, R.id.lable_freight));

        Intent pay = submit(confirmation);
        JSONObject order = serverOrder(pay.getLongExtra("key_order_id", 0));
        // The server must hold the new order with status 1. After submitting, the confirmation
        // finishes, the cart list is hidden and the server cart is empty.
        assertEquals(1, order.getInt("status"));
        assertEquals(24.8, pay.getDoubleExtra("key_total_price", 0), 0.001);
        assertTrue(confirmation.isFinishing());
        waitFor(() -> cartView(main[0], R.id.list).getVisibility() == View.GONE);
        assertTrue(serverCart().isEmpty());
    }

    private static Intent pickCoupon(OrderConfirmationActivity confirmation, int man) throws Exception {
        ((View) confirmation.findViewById(R.id.tv_coupon).getParent()).performClick();
        Intent pick = shadowOf(confirmation).getNextStartedActivity();
        CouponActivity coupons = launchActivity(CouponActivity.class, pick);
        ListView list = (ListView) coupons.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            if (((Coupon) list.getAdapter().getItem(i)).getMan() == man) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        coupons.onBackPressed();
        shadowOf(confirmation).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        return pick;
    }

    @Test
    public void aCouponUnderItsMinimumIsRefusedAndAValidOneLowersThePrice() throws Exception {
        MainActivity[] main = new MainActivity[1];
        Intent confirm = checkout(main, 2101, 2);
        api("/Coupon/getcoupon.html", "&couponid=1");
        api("/Coupon/getcoupon.html", "&couponid=3");
        OrderConfirmationActivity confirmation = launchActivity(OrderConfirmationActivity.class, confirm);
        View screen = confirmation.findViewById(android.R.id.content);

        // The picker receives 24 as key_sum_money, the whole-yuan part of ¥24.80. The coupon with
        // man 100 is above that, so the price stays unchanged and the coupon shows as unused.
        assertEquals(24, pickCoupon(confirmation, 100).getIntExtra("key_sum_money", 0));
        assertEquals("未使用", text(screen, R.id.tv_coupon));
        assertEquals("¥24.80(含5.0元运费)", text(screen, R.id.price_all));

        // The coupon with man 10 takes 2.00 off: 24.80 - 2.00 = 22.80, and the server order's
        // amount matches.
        pickCoupon(confirmation, 10);
        assertEquals("-¥2.00", text(screen, R.id.tv_coupon));
        assertEquals("¥22.80(含5.0元运费)", text(screen, R.id.price_all));
        Intent pay = submit(confirmation);
        assertEquals(22.8, serverOrder(pay.getLongExtra("key_order_id", 0)).getDouble("amount"), 0.001);
    }

    @Test
    public void alipayUnpaidSaysSoAndPaidLeadsToTheOrdersTab() throws Exception {
        login();
        addAddress();
        int addressId = api("/Region/raddresslist.html", "").getJSONObject("data").getJSONArray("data")
                .getJSONObject(0).getInt("id");
        // The order for one 2101 is made directly at the server. The pay screen starts from its
        // id, and 14.9 = 9.90 + 5.0 freight.
        long orderId = api("/Order/doorder.html", "&radid=" + addressId + "&goodidsandcounts=2101,1")
                .getJSONObject("data").getLong("orderid");
        chooseCommunity();
        MainActivity main = launchActivity(MainActivity.class, null);
        Intent intent = new Intent(main, WXPayEntryActivity.class).putExtra("key_total_price", 14.9)
                .putExtra("key_order_id", orderId);
        WXPayEntryActivity pay = launchActivity(WXPayEntryActivity.class, intent);
        ListView list = (ListView) pay.findViewById(R.id.list);
        assertEquals("¥14.90", text(list.getAdapter().getView(0, null, list), R.id.price));

        // Row 2 shows a dialog when no WeChat client is found. Row 1 goes through PayTask, which
        // reports failure until setPaid(true), and the screen stays open until a payment succeeds.
        // The finally block makes PayTask unpaid again even if the wait fails.
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals("请先安装微信客户端或使用支付宝支付",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        list.getAdapter().getView(1, null, list).performClick();
        waitFor(() -> "支付失败".equals(latestToast()));
        assertFalse(pay.isFinishing());
        try {
            PayTask.setPaid(true);
            list.getAdapter().getView(1, null, list).performClick();
            waitFor(() -> "支付成功".equals(latestToast()));
        } finally {
            PayTask.setPaid(false);
        }
        assertTrue(pay.isFinishing());
        // A successful payment finishes the pay screen, starts MainActivity and selects the orders
        // tab.
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.findViewById(R.id.btn_order).isSelected());
    }

    @Test
    public void quickBuyOrdersTheOneItemStraightAway() throws Exception {
        login();
        addAddress();
        chooseCommunity();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("key_goods_id", 2102L)).setup().get();
        waitFor(() -> detail.goods != null);
        // Buy-now on goods 2102 opens QuickBuyActivity, which hosts a CartFragment holding just
        // that one item at 6.50.
        detail.toBuyClick(null);
        Intent quick = shadowOf(detail).getNextStartedActivity();
        QuickBuyActivity quickBuy = launchActivity(QuickBuyActivity.class, quick);
        waitFor(() -> "Ann".equals(text(cart(quickBuy).getView(), R.id.name)));
        assertEquals(1, rows(quickBuy));
        assertEquals("合计：¥6.50", text(cart(quickBuy).getView(), R.id.sum));

        cartView(quickBuy, R.id.make_order).performClick();
        waitFor(() -> shadowOf(quickBuy).peekNextStartedActivity() != null);
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class,
                shadowOf(quickBuy).getNextStartedActivity()).setup().get();
        Intent pay = submit(confirmation);
        // Submitting the order finishes the quick-buy screen too, and the server order holds only
        // 2102 with count 1.
        assertTrue(quickBuy.isFinishing());
        JSONArray goods = serverOrder(pay.getLongExtra("key_order_id", 0)).getJSONArray("goods");
        assertEquals(1, goods.length());
        assertEquals(2102, goods.getJSONObject(0).getLong("id"));
        assertEquals(1, goods.getJSONObject(0).getInt("count"));
    }
}
