/*
 * Handles the reply to commenting on an order. Every server reply toasts its info text. Status 1
 * posts an OrderEvent carrying the order type and list position given to the constructor. Status 0
 * only adds passing the info text to NoOpHelper.discard, and a transport failure toasts a fixed
 * failure message.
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
final class CommentOrderCallback implements ApiService.ResponseCallback {
    CommentOrderCallback(int orderType, int orderPosition) {
        this.orderType = orderType;
        this.orderPosition = orderPosition;
    }

    final int orderType;
    final int orderPosition;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        NoOpHelper.discard("commentOrder",
                response.toString());

        // The toast precedes the status check, so status 0, 1 and any other value all show the
        // server's info text, or an empty string when it is missing.
        Toast.makeText(
                BaseApplication.getInstance(),
                response.optString("info"),
                Toast.LENGTH_SHORT).show();

        // Status 1 posts COMMENT_SUCCESS, while cancelling posts CANCEL_SUCCESS, so the code tells
        // listeners which action finished.
        if (response.optInt("status") == 0) {
            NoOpHelper.discard("commentOrder",
                    response.optString("info"));
        } else if (response.optInt("status") == 1) {
            // 成功
            EventBus.getDefault().post(
                    new OrderEvent(OrderEvent.COMMENT_SUCCESS, orderType,
                            orderPosition));
            NoOpHelper.discard("commentOrder", "successful！");
        }
    }

    /**
     * This path has no server text, so a fixed message is shown instead, and no event is posted.
     */
    @Override
    public void onFailure() {
        Toast.makeText(BaseApplication.getInstance(),
                "提交失败",
                Toast.LENGTH_SHORT).show();
    }
}
