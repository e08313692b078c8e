/*
 * Outcome callback for the repurchase flow. On success it shows a toast on the order detail screen
 * and posts a goods_event_cart_refresh CartEvent so cart views reload. The result code is not
 * checked, and onFailure does nothing.
 */
package com.pelverix.dingdong.ui;

import com.pelverix.dingdong.callback.ResultCallback;
import com.pelverix.dingdong.event.CartEvent;

class RepurchaseCartCallback implements ResultCallback {

    final RepurchaseConfirmListener parent;

    RepurchaseCartCallback(RepurchaseConfirmListener repurchaseConfirmListener) {
        this.parent = repurchaseConfirmListener;
    }

    @Override
    public void onResult(int result) {
        parent.outer.activity.showToast("已成功加入购物车");
        de.greenrobot.event.EventBus.getDefault().post(new CartEvent("goods_event_cart_refresh"));
    }

    @Override
    public void onFailure() {
    }
}
