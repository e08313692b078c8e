/*
 * Handles a successful add-to-cart result on the goods detail screen: it raises the shared cart
 * count, marks the item as added and shows a toast.
 */
package com.pelverix.dingdong.ui;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.callback.ResultCallback;

class AddCartSuccessCallback implements ResultCallback {

    final GoodsDetailActivity activity;

    AddCartSuccessCallback(GoodsDetailActivity goodsDetailActivity) {
        activity = goodsDetailActivity;
    }

    @Override
    public void onResult(int count) {
        // count is whatever the request reported, so a result of 3 raises the app-wide total by 3.
        BaseApplication.cartCount += count;
        activity.addedToCart = true;
        activity.showToast("已成功加入购物车");
    }

    @Override
    public void onFailure() {

    }

}
