/*
 * Robolectric tests that drive the goods screens against the shop backend as the ShopTest base
 * sets it up. They cover a category's goods grid and its paging, the detail page's counter,
 * keyword search with its saved history, and the plus buttons, which fill the local cart when
 * logged out and the server cart when logged in. They also cover a sale zone and the web sale
 * page's script bridge. Where the extras matter, a screen is opened with the intent the home sale
 * list really starts, taken from fromHome. idle moves the main looper's clock forward for delayed
 * work.
 */
package com.pelverix.dingdong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.ShopTest;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.event.CouponEvent;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.model.HomeSale;
import com.pelverix.dingdong.request.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class GoodsTest extends ShopTest {

    /**
     * Joins the names of every item the adapter holds, each followed by a comma, so three goods
     * give "a,b,c," and an empty adapter gives an empty string. It reads the adapter, not the
     * laid-out children, so rows that are off screen count too. Every item must be a Goods or the
     * cast fails.
     */
    private static String names(AbsListView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            sb.append(((Goods) grid.getAdapter().getItem(i)).getName()).append(',');
        }
        return sb.toString();
    }

    /**
     * Advances the main looper's clock by millis and runs whatever falls due in that span, so
     * delayed posts finish without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks a home sale by name and returns the intent home starts. */
    private static Intent fromHome(String saleName) throws Exception {
        chooseCommunity();
        MainActivity main = launchActivity(MainActivity.class, null);
        AbsListView sales = (AbsListView) main.findViewById(R.id.home_sale_list);
        // at is a one-slot array because the lambda can only capture effectively final locals. If
        // several sales share the name, the scan keeps the last matching position.
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; i < sales.getAdapter().getCount(); i++) {
                if (saleName.equals(((HomeSale) sales.getAdapter().getItem(i)).getName())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // No row view is passed; the position doubles as the id.
        sales.performItemClick(null, at[0], at[0]);
        // Robolectric only records started activities, so the caller gets this intent and launches
        // the target itself.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The server cart's count of one goods for the logged-in user, 0 if absent. */
    private static int serverCart(Events events, long goodsId) throws Exception {
        // Clearing the recorded events first makes events.last(GoodsEvent) the reply to this cart
        // request and not an earlier one.
        events.all.clear();
        ApiService.getCartList(101, false);
        waitFor(() -> events.last(GoodsEvent.class) != null);
        // Returns the count of the first line whose id is goodsId, and 0 when no line matches.
        for (Goods goods : events.last(GoodsEvent.class).getGoodses()) {
            if (goods.getId() == goodsId) return goods.getCount();
        }
        return 0;
    }

    @Test
    public void categoryListsTheServersGoodsAndLoadsTheNextPageAtTheEnd() throws Exception {
        GoodsActivity activity = launchActivity(GoodsActivity.class, fromHome("新鲜水果"));
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        // The fruit sale opens a category whose grid lists these five goods in this order.
        assertEquals("红富士苹果,香蕉,脐橙,智利车厘子,新西兰奇异果,", names(grid));

        // Picking the first row of the category list swaps the grid to that category, whose first
        // page holds 10 goods.
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals(10, grid.getAdapter().getCount());
        // Selecting the last of the 10 rows counts as reaching the end and loads the next page.
        // The wait for 15 means page two adds 5 goods, the last being 白萝卜.
        grid.setSelection(9);
        waitFor(() -> grid.getAdapter().getCount() == 15);
        assertEquals("白萝卜", ((Goods) grid.getAdapter().getItem(14)).getName());

        // Tapping the 根茎 tag narrows the grid to its three goods.
        findText(activity.findViewById(R.id.flowlayout), "根茎").performClick();
        waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals("土豆,胡萝卜,白萝卜,", names(grid));
        assertTrue(findText(root(activity), "返回").isShown());
        // 返回 and 搜索 are found by their text anywhere in the window, and the search button starts
        // SearchActivity.
        findText(root(activity), "搜索").performClick();
        launchStarted(activity, SearchActivity.class);
    }

    @Test
    public void detailShowsTheGoodsAndCountsFromOne() throws Exception {
        chooseCommunity();
        GoodsDetailActivity activity = launchActivity(GoodsDetailActivity.class, new Intent().putExtra("key_goods_id", 2101L));
        waitFor(() -> text(root(activity), R.id.name).length() > 0);
        // The four fields are joined with spaces, and the counter starts at 1.
        assertEquals("红富士苹果 ¥9.90 脆甜多汁 1", text(root(activity), R.id.name) + " " + text(root(activity), R.id.price)
                + " " + text(root(activity), R.id.des) + " " + text(root(activity), R.id.num));
        activity.findViewById(R.id.add).performClick();
        assertEquals("2", text(root(activity), R.id.num));
        // Two minus taps from 2 stop at 1, so the counter never drops below one.
        activity.findViewById(R.id.minus).performClick();
        activity.findViewById(R.id.minus).performClick();
        assertEquals("1", text(root(activity), R.id.num));

        // a guest taps 加入购物车 on goods the server has no detail for
        GoodsDetailActivity missing = launchActivity(GoodsDetailActivity.class, new Intent().putExtra("key_goods_id", 9999L));
        // Goods 9999 gets the 商品不存在 toast, and tapping add must still leave the local cart empty.
        waitFor(() -> "商品不存在".equals(latestToast()));
        findText(root(missing), "加入购物车").performClick();
        assertTrue(DBHelper.getLocalCart().isEmpty());
    }

    @Test
    public void typingListsMatchesAndKeepsTheKeywordInHistory() throws Exception {
        chooseCommunity();
        SearchActivity activity = launchActivity(SearchActivity.class, new Intent());
        EditText edit = (EditText) activity.findViewById(R.id.edit);
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Setting the text alone starts the search; nothing is submitted.
        edit.setText("白");
        waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals("小白菜,大白菜,白萝卜,", names(grid));
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The history check comes only after 7 seconds of looper time, so saving the keyword is
        // delayed work.
        idle(7000);
        assertEquals("白", DBHelper.getSearchHistory().get(0).getKeyword());

        edit.setText("");
        edit.setText("没有的东西");
        // A keyword with no match shows no_result and empties the grid; the next idle saves it as
        // the second history entry.
        waitFor(() -> activity.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getCount());
        idle(7000);

        edit.setText("");
        // With an empty box the history list shows instead of results.
        ListView history = (ListView) activity.findViewById(R.id.list);
        assertEquals(2 + 1, history.getAdapter().getCount()); // the rows and the clear footer
        // The newest keyword is row 0, so row 1 is 白. Tapping it refills the box and searches
        // again, bringing back its three goods.
        shadowOf(history).performItemClick(1);
        assertEquals("白", edit.getText().toString());
        waitFor(() -> grid.getAdapter().getCount() == 3);
        edit.setText("");
        // Row views are built straight from the adapter, so their buttons are clicked without a
        // layout pass. Deleting row 0 removes 没有的东西 and leaves 白 alone.
        history.getAdapter().getView(0, null, history).findViewById(R.id.delete).performClick();
        assertEquals("白", DBHelper.getSearchHistory().get(0).getKeyword());
        assertEquals(1, DBHelper.getSearchHistory().size());
        // With one row left, the footer sits at index 1; after clearing, only the footer remains.
        history.getAdapter().getView(1, null, history).performClick(); // the clear footer
        assertTrue(DBHelper.getSearchHistory().isEmpty());
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void plusAddsToTheLocalCartLoggedOutAndToTheServerCartLoggedIn() throws Exception {
        chooseCommunity();
        // The controller is kept so that this activity can be torn down before the category opens
        // again.
        ActivityController<GoodsActivity> controller = Robolectric.buildActivity(GoodsActivity.class,
                new Intent().putExtra("category_position", 0)).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.gridview);
        // The add buttons live on laid-out children, so the wait is for at least three of them.
        waitFor(() -> grid.getChildCount() > 2);
        grid.getChildAt(2).findViewById(R.id.add).performClick();
        grid.getChildAt(2).findViewById(R.id.add).performClick();
        // A second of looper time passes before the badge is read, letting delayed work after the
        // taps run.
        idle(1000);
        assertEquals("2", text(root(controller.get()), R.id.tv_cart_tips));
        // Logged out, both taps land in the local cart as one line: goods 1003 with count 2.
        LocalCart line = DBHelper.getLocalCart().get(0);
        assertEquals(1003L, (long) line.getId());
        assertEquals(2, line.getCount());
        // the clicks sort the goods the next time the category opens
        controller.pause().stop().destroy();
        GoodsActivity again = launchActivity(GoodsActivity.class, new Intent().putExtra("category_position", 0));
        GridView grid2 = (GridView) again.findViewById(R.id.gridview);
        waitFor(() -> grid2.getChildCount() > 2);
        assertEquals("油麦菜", ((Goods) grid2.getAdapter().getItem(0)).getName());

        login();
        Events events = recordEvents();
        // cartCount is reset so the badge shows only what the next tap adds: 0 plus 1 gives 1.
        BaseApplication.cartCount = 0;
        grid2.getChildAt(1).findViewById(R.id.add).performClick();
        waitFor(() -> {
            idle(100); // the fly animation runs on the looper's clock
            return "1".equals(text(root(again), R.id.tv_cart_tips));
        });
        // Child 1 of the reopened grid is goods 1001, whose server cart count then reads 1.
        assertEquals(1, serverCart(events, 1001));

        GoodsDetailActivity detail = launchActivity(GoodsDetailActivity.class, new Intent().putExtra("key_goods_id", 2101L));
        waitFor(() -> text(root(detail), R.id.name).length() > 0);
        detail.findViewById(R.id.add).performClick();
        findText(root(detail), "加入购物车").performClick();
        // The counter is raised to 2 before adding, so the badge goes from 1 to 3 and the server
        // holds 2 of goods 2101.
        waitFor(() -> BaseApplication.cartCount == 3);
        assertEquals("已成功加入购物车", latestToast());
        assertEquals(2, serverCart(events, 2101));
    }

    @Test
    public void zonePageListsItsZonesGoods() throws Exception {
        // 每日特价 on home opens this zone page with the intent home builds.
        CustomSaleActivity activity = launchActivity(CustomSaleActivity.class, fromHome("每日特价"));
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals("菠菜,空心菜,土豆,红富士苹果,", names(grid));
        waitFor(() -> grid.getChildCount() > 0);
        // Child 3 is the fourth goods, 红富士苹果, which is goods 2101; as a guest it goes to the local
        // cart.
        grid.getChildAt(3).findViewById(R.id.add).performClick();
        idle(1000);
        assertEquals("1", text(root(activity), R.id.tv_cart_tips));
        assertEquals(2101L, (long) DBHelper.getLocalCart().get(0).getId());
    }

    @Test
    public void webSalePageOpensGoodsAndItsCouponCallGivesACoupon() throws Exception {
        Intent intent = fromHome("新人领券");
        WebSaleActivity activity = launchActivity(WebSaleActivity.class, intent);
        WebView web = (WebView) activity.findViewById(R.id.webView);
        // The page loads exactly the key_url extra that home put in the intent.
        assertEquals(intent.getStringExtra("key_url"), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/Active/page/1.html"));
        // The WebViewClient callbacks are called by hand: page start puts the progress layout into
        // loading, and page finish clears it.
        shadowOf(web).getWebViewClient().onPageStarted(web, intent.getStringExtra("key_url"), null);
        assertTrue(activity.progressLayout.isLoading());
        shadowOf(web).getWebViewClient().onPageFinished(web, intent.getStringExtra("key_url"));
        assertFalse(activity.progressLayout.isLoading());
        // ddwindow is the name under which the page's scripts reach this bridge object.
        WebSaleActivity.DDWindow bridge = (WebSaleActivity.DDWindow) shadowOf(web).getJavascriptInterface("ddwindow");
        bridge.open(2101);
        assertEquals(2101L, shadowOf(activity).getNextStartedActivity().getLongExtra("key_goods_id", 0));

        // A guest's coupon call starts LoginActivity. Once logged in, the same call grants coupon
        // 1, toasts and finishes the page.
        bridge.getcoupon(1);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login();
        bridge.getcoupon(1);
        waitFor(activity::isFinishing);
        assertEquals("成功获得优惠券，快去购物吧！", latestToast());
        Events events = recordEvents();
        // A fresh coupon list request confirms that coupon item 1 is now the user's.
        ApiService.getCouponList(1);
        waitFor(() -> events.last(CouponEvent.class) != null);
        assertEquals(1, events.last(CouponEvent.class).getCouponList().get(0).getCouponitemid());
    }
}
