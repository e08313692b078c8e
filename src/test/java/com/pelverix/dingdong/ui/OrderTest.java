/*
 * Robolectric tests of the order tab and the screens it opens: the per-state order lists and their
 * paging, order detail with totals and the shop's phone, cancelling, commenting, buying again, and
 * the retry view after a failed load. placeOrders creates the orders through ApiService as a
 * logged-in user. Tests then move some of them to other states with server.setOrderStatus before
 * opening the lists. Each test keeps its one MainActivity in the main field, so openOrders, page
 * and the tests' own clicks all act on the same tab host.
 */
package com.pelverix.dingdong.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.ShopTest;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.AddrEvent;
import com.pelverix.dingdong.event.CartEvent;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.event.PayEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.request.ApiService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderTest extends ShopTest {

    /** Logs in, adds an address and places n orders of one goods line each; returns the ids, oldest first. */
    private static List<Long> placeOrders(int n) throws Exception {
        login();
        chooseCommunity();
        Events events = recordEvents();
        // The address is for the current user's mobile in region 101. The first address listed
        // then becomes every order's delivery address.
        ApiService.addAddress(new Address(DBHelper.getCurrentUser().getMobile(), "Ann", 101, "1-101"));
        waitFor(() -> events.last(AddrEvent.class) != null);
        ApiService.getAddressList();
        // The add reply is also an AddrEvent, so this second wait needs a non-empty list to be
        // sure the list reply has arrived.
        waitFor(() -> events.last(AddrEvent.class).getAddresses() != null && !events.last(AddrEvent.class).getAddresses().isEmpty());
        int addressId = events.last(AddrEvent.class).getAddresses().get(0).getId();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Order i holds i + 1 units of goods 1001. Of eleven orders, the oldest has one unit
            // and the newest has eleven.
            Goods line = new Goods(1001, "", "", i + 1, "", "");
            // Events are cleared before each order so the PayEvent read next carries this order's
            // id.
            events.all.clear();
            ApiService.createOrder(addressId, Collections.singletonList(line), 0);
            waitFor(() -> events.last(PayEvent.class) != null);
            ids.add(events.last(PayEvent.class).getOrderid());
        }
        return ids;
    }

    private MainActivity main;

    /**
     * Launches MainActivity and stores it in main, which page and the tests read afterwards.
     */
    private MainActivity main() {
        return main = launchActivity(MainActivity.class, null);
    }

    /** Starts the app, opens the order tab and returns the list of page i once it holds n rows. */
    private ListView openOrders(int i, int n) throws Exception {
        // Only the first call launches the app and selects the order tab; later calls reuse it and
        // just switch the sub-tab.
        if (main == null) {
            main().onTabSelect(main.findViewById(R.id.btn_order));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Sub-tab buttons 0 to 4 map to pages 0 to 4; any other i throws.
        main.findViewById(new int[]{R.id.btn_order_0, R.id.btn_order_1, R.id.btn_order_2, R.id.btn_order_3, R.id.btn_order_4}[i]).performClick();
        ListView list = (ListView) page(i).findViewById(R.id.order_child_list);
        // Waiting for exactly n rows ties each call to the count the test expects for that state.
        waitFor(() -> list.getCount() == n);
        return list;
    }

    /**
     * Returns the root view of the fragment that the pager's adapter gives for position i.
     */
    private ViewGroup page(int i) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        return (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void orderListsShowOrdersByStateAndLoadTheNextPage() throws Exception {
        List<Long> ids = placeOrders(11);
        // The list is newest first, so ids.get(10) with status 2 is row 0 and ids.get(9) with
        // status 4 is row 1; the other nine stay unpaid.
        server.setOrderStatus(ids.get(10), 2);
        server.setOrderStatus(ids.get(9), 4);
        // The all page first shows 10 of the 11 orders.
        ListView all = openOrders(0, 10);
        View row = all.getAdapter().getView(0, null, all);
        assertEquals("待派送", text(row, R.id.statusdes));
        // Row 0 is the eleventh order, with 11 units.
        assertEquals("¥38.50", text(row, R.id.sum));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.buy).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.pay).getVisibility());
        row = all.getAdapter().getView(1, null, all);
        assertEquals("写个评价", text(row, R.id.pay));
        assertEquals(View.GONE, row.findViewById(R.id.cancel).getVisibility());
        // Selecting the last row loads the next page, which brings the oldest order, one unit at
        // ¥8.50, in as row 10.
        all.setSelection(9);
        waitFor(() -> all.getCount() == 11);
        row = all.getAdapter().getView(10, null, all);
        assertEquals("¥8.50", text(row, R.id.sum));
        assertEquals("立即支付", text(row, R.id.pay));

        // Page 1 lists only the nine unpaid orders, and page 4 exactly one of the two changed
        // ones.
        ListView toPay = openOrders(1, 9);
        for (int i = 0; i < 9; i++) {
            assertEquals("待付款", text(toPay.getAdapter().getView(i, null, toPay), R.id.statusdes));
        }
        openOrders(4, 1);
    }

    @Test
    public void detailShowsTheOrdersLinesAndTotalAndDialsTheShop() throws Exception {
        long id = placeOrders(1).get(0);
        ListView all = openOrders(0, 1);
        // Clicking the row makes main start OrderDetailActivity.
        all.getChildAt(0).performClick();
        OrderDetailActivity detail = launchStarted(main, OrderDetailActivity.class);
        ListView list = (ListView) detail.findViewById(R.id.list);
        // There are three rows: the header with the order and address, one goods line, and the
        // totals footer.
        assertEquals(3, list.getCount());
        View header = list.getAdapter().getView(0, null, list);
        assertEquals(id + "", text(header, R.id.order_id));
        assertEquals("Ann", text(header, R.id.name));
        assertEquals("龙湖花园 1-101", text(header, R.id.addr));
        assertEquals("菠菜", text(list.getAdapter().getView(1, null, list), R.id.name));
        View footer = list.getAdapter().getView(2, null, list);
        // One unit of goods 1001 costs ¥3.50; adding ¥5.00 freight with no coupon gives ¥8.50.
        assertEquals("¥3.50", text(footer, R.id.price));
        assertEquals("¥5.00", text(footer, R.id.price_freight));
        assertEquals(View.GONE, footer.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("¥8.50", text(footer, R.id.price_total));
        // An unpaid order offers cancel and pay.
        assertEquals("取消订单", text(root(detail), R.id.button1));
        assertEquals("立即支付", text(root(detail), R.id.button2));

        // The number is dialled only after the confirm dialog, and then as ACTION_DIAL, which
        // opens the dialer instead of calling.
        detail.findViewById(R.id.tv_tel).performClick();
        confirmDialog("确定拨打联系电话023-60000000？");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-60000000", dial.getDataString());
    }

    @Test
    public void cancelTurnsAnOrderCancelledInListAndDetail() throws Exception {
        List<Long> ids = placeOrders(2);
        // Row 0 is the newer order, and row 1 is ids.get(0) with status 3. One is cancelled from
        // the list and the other from detail.
        server.setOrderStatus(ids.get(0), 3);
        ListView all = openOrders(0, 2);
        all.getChildAt(0).findViewById(R.id.cancel).performClick();
        confirmDialog("确定取消该订单？");
        // The list row changes to 已撤单 and loses its cancel button.
        waitFor(() -> "已撤单".equals(text(all.getChildAt(0), R.id.statusdes)));
        assertEquals("订单已取消", latestToast());
        assertEquals(View.GONE, all.getChildAt(0).findViewById(R.id.cancel).getVisibility());

        all.getChildAt(1).performClick();
        OrderDetailActivity detail = launchStarted(main, OrderDetailActivity.class);
        detail.findViewById(R.id.button1).performClick();
        confirmDialog("确定取消该订单？");
        // Cancelling in detail also updates the row behind it in the list. Detail then hides its
        // cancel button and relabels its second button 再次购买.
        waitFor(() -> "已撤单".equals(text(all.getChildAt(1), R.id.statusdes)));
        assertEquals(View.GONE, detail.findViewById(R.id.button1).getVisibility());
        assertEquals("再次购买", text(root(detail), R.id.button2));
    }

    @Test
    public void aCommentNeedsStarsAndTextAndCompletesTheOrder() throws Exception {
        long id = placeOrders(1).get(0);
        // With status 4, the detail's first button opens the comment screen.
        server.setOrderStatus(id, 4);
        ListView all = openOrders(0, 1);
        all.getChildAt(0).performClick();
        OrderDetailActivity detail = launchStarted(main, OrderDetailActivity.class);
        detail.findViewById(R.id.button1).performClick();
        CommentActivity comment = launchStarted(detail, CommentActivity.class);
        // Submitting without stars, then with stars but no text, only toasts; idling lets each
        // toast post.
        comment.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评个分呗！", latestToast());
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        comment.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还没有写评论哦！", latestToast());
        ((EditText) comment.findViewById(R.id.et_comment)).setText("很新鲜");
        // With both set, submit finishes the screen, the list row reads 已完成 and detail shows the
        // completed icon.
        comment.findViewById(R.id.btn_submit).performClick();
        waitFor(comment::isFinishing);
        assertEquals("已完成", text(all.getChildAt(0), R.id.statusdes));
        assertEquals(View.VISIBLE, root(detail).findViewById(R.id.icon_completed).getVisibility());
    }

    @Test
    public void repurchasePutsTheGoodsInTheCart() throws Exception {
        placeOrders(1);
        Events events = recordEvents();
        ListView all = openOrders(0, 1);
        // The single order holds one unit, so buying it again leaves one cart line with count 1.
        all.getChildAt(0).findViewById(R.id.buy).performClick();
        confirmDialog("确定再次购买？");
        // The refresh CartEvent marks the add as done. The cart is then fetched anew, and its
        // reply is matched by the goods_event_cart key.
        waitFor(() -> events.all.stream().anyMatch(e -> e instanceof CartEvent
                && "goods_event_cart_refresh".equals(((CartEvent) e).getKey())));
        assertEquals("已成功加入购物车", latestToast());
        events.all.clear();
        ApiService.getCartList(101, false);
        waitFor(() -> events.last(GoodsEvent.class) != null && "goods_event_cart".equals(events.last(GoodsEvent.class).getKey()));
        assertEquals(1, events.last(GoodsEvent.class).getGoodses().size());
        assertEquals(1, events.last(GoodsEvent.class).getGoodses().get(0).getCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndItsClickLoadsAgain() throws Exception {
        placeOrders(1);
        // main() is called directly, not through openOrders, so the network can be cut before the
        // order tab first loads.
        ConnectivityManager network = (ConnectivityManager) main().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = network.getActiveNetworkInfo();
        // With no active network the tab's load fails. The saved info is put back before the
        // retry.
        shadowOf(network).setActiveNetworkInfo(null);
        main.onTabSelect(main.findViewById(R.id.btn_order));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup progress = page(0);
        // The error view is the last child of page 0's root.
        View error = progress.getChildAt(progress.getChildCount() - 1);
        assertEquals("加载失败，点击重试", ((TextView) error).getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        shadowOf(network).setActiveNetworkInfo(info);
        // Clicking the error view loads again; with one order the list fills to one row and the
        // error view hides.
        error.performClick();
        waitFor(() -> ((ListView) progress.findViewById(R.id.order_child_list)).getCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }
}
