/*
 * Fetches one page of orders of a given type. Status 1 parses the order array under data.data via
 * OrderListTypeToken. It then posts an OrderEvent with the type, the list and a Page built from
 * the requested page and the server's totalpage. Status 0 only toasts the info text, and transport
 * failures do nothing.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.google.gson.Gson;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.OrderEvent;
import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.model.Page;

import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

final class OrderListCallback implements ApiService.ResponseCallback {

    OrderListCallback(int orderType, int page) {
        this.orderType = orderType;
        this.page = page;
    }

    /**
     * Both values are echoed into the event; neither is checked here.
     */
    final int orderType;
    final int page;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("getOrderList",
                response.toString());
        if (response.optInt("status") == 0) {
            Toast.makeText(BaseApplication.getInstance(),
                    response.optString("info"), Toast.LENGTH_SHORT)
                    .show();
            NoOpHelper.discard("getOrderList",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            JSONObject data = response.optJSONObject("data");
            String orderList = data.optString("data");
            // A missing totalpage yields 0, so a request for page 1 then posts Page(1, 0).
            int totalpage = data.optInt("totalpage");
            Gson gson = new Gson();
            List<Order> list = gson.fromJson(orderList,
                    new OrderListTypeToken(this).getType());
            EventBus.getDefault().post(
                    new OrderEvent(orderType, list, new Page(page, totalpage)));
            NoOpHelper.discard("getOrderList", "successful！");
        }
    }

    /**
     * No event is posted on failure, so a listener tracking the page gets no reply.
     */
    @Override
    public void onFailure() {
    }
}
