/*
 * Runs ApiService's calls against the test shop server. Each call answers asynchronously by
 * posting an event on the app's bus, and the tests record these events and poll with waitFor until
 * the expected one arrives. The tests cover SMS login with a wrong code and then the right one, a
 * cart-to-order-to-cancel flow, callbacks given null data, and the server refusing bad code
 * tokens.
 */
package com.pelverix.dingdong.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelverix.dingdong.ShopTest;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.AddrEvent;
import com.pelverix.dingdong.event.CartEvent;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.event.LoginEvent;
import com.pelverix.dingdong.event.OrderEvent;
import com.pelverix.dingdong.event.PayEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.util.EncryptUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

public class ApiServiceTest extends ShopTest {

    @Test
    public void loginStoresTheUserAndAWrongCodeIsRefused() throws Exception {
        Events events = recordEvents();
        final String mobile = newMobile();
        ApiService.sendSmsCode(mobile);
        waitFor(() -> server.smsCode(mobile) != null);
        // Prefixing the code with x guarantees it differs from the one the server sent.
        ApiService.login(mobile, "x" + server.smsCode(mobile));
        waitFor(() -> events.last(LoginEvent.class) != null);
        assertFalse(events.last(LoginEvent.class).isLogin());
        assertNull(DBHelper.getCurrentUser());

        ApiService.login(mobile, server.smsCode(mobile));
        waitFor(() -> DBHelper.getCurrentUser() != null);
        assertTrue(events.last(LoginEvent.class).isLogin());
        assertEquals(mobile, DBHelper.getCurrentUser().getMobile());
    }

    private static Goods cartLine(Events events, long goodsId) throws Exception {
        // Clearing first ensures that last(GoodsEvent) comes from this request and not from an
        // earlier one.
        events.all.clear();
        ApiService.getCartList(101, false);
        waitFor(() -> events.last(GoodsEvent.class) != null);
        for (Goods goods : events.last(GoodsEvent.class).getGoodses()) {
            if (goods.getId() == goodsId) return goods;
        }
        return null;
    }

    @Test
    public void cartAddsCountsUpAndAnOrderTakesItsLines() throws Exception {
        login();
        Events events = recordEvents();
        ApiService.addToCart(1001, 101, 2);
        ApiService.addToCart(1001, 101, 3);
        ApiService.addToCart(2101, 101, 1);
        // The three adds are not awaited one by one; polling the cart until goods 1001 shows 2 + 3
        // = 5 and goods 2101 appears covers them in any order.
        waitFor(() -> {
            Goods line = cartLine(events, 1001);
            return line != null && line.getCount() == 5 && cartLine(events, 2101) != null;
        });

        ApiService.addAddress(new Address(DBHelper.getCurrentUser().getMobile(), "Ann", 101, "1-101"));
        // The add is awaited before the list is requested, so the list already holds the new
        // address.
        waitFor(() -> events.last(AddrEvent.class) != null);
        ApiService.getAddressList();
        waitFor(() -> events.last(AddrEvent.class) != null && events.last(AddrEvent.class).getAddresses() != null
                && !events.last(AddrEvent.class).getAddresses().isEmpty());
        int addressId = events.last(AddrEvent.class).getAddresses().get(0).getId();
        Goods line = cartLine(events, 1001);
        // Only the 1001 line is ordered; the PayEvent that follows carries the new order's id.
        ApiService.createOrder(addressId, Collections.singletonList(line), 0);
        waitFor(() -> events.last(PayEvent.class) != null);
        long orderId = events.last(PayEvent.class).getOrderid();
        // Once ordered, the line leaves the cart, and the order is listed with status 1.
        assertNull(cartLine(events, 1001));
        assertEquals(1, orderStatus(events, orderId));

        ApiService.cancelOrder(orderId, 1, 0);
        // Polling waits for the cancel-success key specifically, since other OrderEvents may
        // arrive first; after that the order is listed with status 8.
        waitFor(() -> events.last(OrderEvent.class) != null && events.last(OrderEvent.class).getKey() == OrderEvent.CANCEL_SUCCESS);
        assertEquals(8, orderStatus(events, orderId));
    }

    private static int orderStatus(Events events, long orderId) throws Exception {
        events.all.clear();
        // Returns -1 when the order is absent, so the status assertion fails with a visible value.
        ApiService.getOrderList(0, 1);
        waitFor(() -> events.last(OrderEvent.class) != null);
        for (Order order : events.last(OrderEvent.class).getOrders()) {
            if (order.getId() == orderId) return order.getStatus();
        }
        return -1;
    }

    @Test
    public void aCartAnswerWithNullDataCountsNoneAndShowsAnEmptyCart() throws Exception {
        Events events = recordEvents();
        JSONObject answer = new JSONObject("{\"status\":1,\"data\":null}");
        // The callbacks are called directly, without the server, with status 1 and data null; the
        // count must come out as 0 and the goods list empty rather than null.
        new CartCountCallback().onSuccess(200, null, answer);
        assertEquals(0, events.last(CartEvent.class).getCount());
        new GetCartGoodsCallback(false).onSuccess(200, null, answer);
        assertTrue(events.last(GoodsEvent.class).getGoodses().isEmpty());
    }

    @Test
    public void aWrongCodeTokenIsRefused() throws Exception {
        // Four tokens go to the same path: one signed for another path, one with a different key,
        // one already expired (expiry -1 s), and one valid; only the last gets status 1.
        assertEquals(0, postToServer("/Region/getcitys.html", "code=" + EncryptUtil.encrypt("/Goods/catelist.html", "YOUR_API_KEY", 30, "UTF-8")).optInt("status"));
        assertEquals(0, postToServer("/Region/getcitys.html", "code=" + EncryptUtil.encrypt("/Region/getcitys.html", "OTHER_KEY", 30, "UTF-8")).optInt("status"));
        assertEquals(0, postToServer("/Region/getcitys.html", "code=" + EncryptUtil.encrypt("/Region/getcitys.html", "YOUR_API_KEY", -1, "UTF-8")).optInt("status"));
        assertEquals(1, postToServer("/Region/getcitys.html", "code=" + EncryptUtil.encrypt("/Region/getcitys.html", "YOUR_API_KEY", 30, "UTF-8")).optInt("status"));
    }

}
