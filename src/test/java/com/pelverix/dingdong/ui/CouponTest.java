/*
 * Checks the coupon list screen against the test server: how each coupon's state and terms show,
 * that a second page loads when the list is dragged up at its end, and that a failed load reports
 * itself. The first test builds its data through ApiService and waits on the matching event after
 * each call. It clears the recorded events before each call so an earlier event cannot end the
 * wait.
 */
package com.pelverix.dingdong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.ShopTest;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.AddrEvent;
import com.pelverix.dingdong.event.CouponEvent;
import com.pelverix.dingdong.event.PayEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.request.ApiService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class CouponTest extends ShopTest {

    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        TextView view = row.findViewById(id);
        // A hidden field reads as "", so a row whose second line is hidden compares as empty
        // whatever text the view still holds.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static void dragUp(View layout) {
        // The finger moves from y 600 to 100 at x 100, an upward drag, and each event is recycled
        // once dispatched.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent event = MotionEvent.obtain(0, 0, step[0], 100, step[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void couponListShowsStatesAndLoadsTheSecondPage() throws Exception {
        login();
        Events events = recordEvents();
        // Templates 1..11: a page holds 10, so the first one received ends up alone on page 2.
        for (long template = 1; template <= 11; template++) {
            events.all.clear();
            ApiService.receiveCoupon(template);
            waitFor(() -> events.last(CouponEvent.class) != null);
        }
        events.all.clear();
        ApiService.addAddress(new Address(DBHelper.getCurrentUser().getMobile(), "Ann", 101, "1-101"));
        waitFor(() -> events.last(AddrEvent.class) != null);
        events.all.clear();
        ApiService.getAddressList();
        waitFor(() -> events.last(AddrEvent.class) != null);
        // The address id is needed to place the order below.
        int addressId = events.last(AddrEvent.class).getAddresses().get(0).getId();
        // The 2-yuan coupon (from 10 yuan) is used on an order of 3 x 3.50.
        events.all.clear();
        ApiService.getCouponList(2);
        waitFor(() -> events.last(CouponEvent.class) != null);
        // firstCoupon is the first coupon getCouponList(2) returns, and it is the one the order
        // below spends.
        long firstCoupon = events.last(CouponEvent.class).getCouponList().get(0).getId();
        Goods spinach = new Goods(1001, "", "菠菜", 3, "3.50", "500g");
        ApiService.createOrder(addressId, Collections.singletonList(spinach), firstCoupon);
        waitFor(() -> events.last(PayEvent.class) != null);

        CouponActivity activity = launchActivity(CouponActivity.class, null);
        ListView list = activity.findViewById(R.id.swipe_target);
        // The first page holds 10 rows. Waiting for refreshing to stop ensures the first load has
        // finished.
        waitFor(() -> list.getAdapter().getCount() == 10 && !activity.swipeLayout.isRefreshing());
        assertEquals("3元优惠券", text(list, 0, R.id.tv_name));
        assertEquals("1.已过期", text(list, 0, R.id.tv_des1));
        // An expired coupon shows only its first line, so its second line reads as empty.
        assertEquals("", text(list, 0, R.id.tv_des2));
        assertEquals("5元优惠券", text(list, 9, R.id.tv_name));
        assertEquals("1.结算时满30可用", text(list, 9, R.id.tv_des1));
        assertTrue(text(list, 9, R.id.tv_des2).matches("2\\.有效期：\\d{4}年\\d\\d月\\d\\d日-\\d{4}年\\d\\d月\\d\\d日"));
        // Reusing row 0's view, where tv_des2 is hidden, for row 9 must make tv_des2 visible
        // again.
        View reused = list.getAdapter().getView(9, list.getAdapter().getView(0, null, list), list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_des2).getVisibility());

        list.setSelection(9);
        // Idling the main looper lets the list apply the selection, so the drag starts with the
        // last row in view. It then loads page 2, which holds the one coupon spent above.
        shadowOf(Looper.getMainLooper()).idle();
        dragUp(activity.swipeLayout);
        waitFor(() -> list.getAdapter().getCount() == 11 && !activity.swipeLayout.isLoadingMore());
        assertEquals("2元优惠券", text(list, 10, R.id.tv_name));
        assertEquals("1.已使用", text(list, 10, R.id.tv_des1));
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        login();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Without an active network the load fails: the toast reads 加载失败 and refreshing has
        // stopped. The network is restored in finally even if an assertion fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            CouponActivity activity = launchActivity(CouponActivity.class, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("加载失败", latestToast());
            assertFalse(activity.swipeLayout.isRefreshing());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }
}
