/*
 * Handles the cancel-order reply for one order. The server's info text is toasted on every reply.
 * Status 1 posts an OrderEvent that lets listeners find the cancelled order by its type and list
 * position. A transport failure does nothing.
 */
package com.pelverix.dingdong.request;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.event.OrderEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * orderType and orderPosition are passed into the success event unchanged.
 */
final class CancelOrderCallback implements ApiService.ResponseCallback {
    CancelOrderCallback(int orderType, int orderPosition) {
        this.orderType = orderType;
        this.orderPosition = orderPosition;
    }

    final int orderType;
    final int orderPosition;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("cancelOrder",
                response.toString());

        // The toast comes before the status check, so it shows for status 0, 1 and any other
        // value. A missing info field shows an empty string.
        Toast.makeText(
                BaseApplication.getInstance(),
                response.optString("info"),
                Toast.LENGTH_SHORT).show();

        // Only status 1 posts CANCEL_SUCCESS. CommentOrderCallback posts its own key with the same
        // arguments.
        if (response.optInt("status") == 0) {
            NoOpHelper.discard("cancelOrder",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            EventBus.getDefault().post(
                    new OrderEvent(OrderEvent.CANCEL_SUCCESS, orderType,
                            orderPosition));
            NoOpHelper.discard("cancelOrder", "successful！");
        }
    }

    /**
     * A network failure gives no toast and no event, unlike CommentOrderCallback, which toasts on
     * failure.
     */
    @Override
    public void onFailure() {

    }
}
