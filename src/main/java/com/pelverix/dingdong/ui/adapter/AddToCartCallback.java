/*
 * Shows a confirmation toast and asks the cart to refresh once the reorder request finishes. The
 * context is reached through the listener chain back to the adapter.
 */
package com.pelverix.dingdong.ui.adapter;

import com.pelverix.dingdong.callback.ResultCallback;
import com.pelverix.dingdong.event.CartEvent;
import com.pelverix.dingdong.ui.BaseActivity;

import de.greenrobot.event.EventBus;

class AddToCartCallback implements ResultCallback {
    final RepurchaseConfirmListener confirmListener;

    AddToCartCallback(RepurchaseConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(final int val) {
        ((BaseActivity)confirmListener.repurchaseClick.adapter.context).showToast("已成功加入购物车");
        // Posted on the default EventBus, so any subscriber to CartEvent reloads the cart whatever
        // screen it is on.
        EventBus.getDefault().post(new CartEvent("goods_event_cart_refresh"));
    }

    @Override
    public void onFailure() {
    }
}
