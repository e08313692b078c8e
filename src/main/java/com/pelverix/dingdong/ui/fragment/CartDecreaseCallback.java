/*
 * Finishes a server-side quantity decrease. The row's count is lowered through the owning
 * listener's fragment only after the request succeeds.
 */
package com.pelverix.dingdong.ui.fragment;

import com.pelverix.dingdong.callback.ResultCallback;
import com.pelverix.dingdong.model.Goods;

class CartDecreaseCallback implements ResultCallback {
    final CartDecreaseClickListener parent;
    final Goods goods;

    CartDecreaseCallback(CartDecreaseClickListener cartDecreaseClickListener, Goods goods) {
        parent = cartDecreaseClickListener;
        this.goods = goods;
    }

    @Override
    public void onResult(int result) {
        parent.fragment.decreaseCount(goods);
    }

    @Override
    public void onFailure() {

    }
}
