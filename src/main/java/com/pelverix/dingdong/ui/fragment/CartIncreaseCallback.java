/*
 * Finishes a server-side quantity increase. The row's count is raised through the owning
 * listener's fragment only after the request succeeds.
 */
package com.pelverix.dingdong.ui.fragment;

import com.pelverix.dingdong.callback.ResultCallback;
import com.pelverix.dingdong.model.Goods;

class CartIncreaseCallback implements ResultCallback {
    final CartIncreaseClickListener parent;
    final Goods goods;

    CartIncreaseCallback(CartIncreaseClickListener cartIncreaseClickListener, Goods goods) {
        parent = cartIncreaseClickListener;
        this.goods = goods;
    }

    @Override
    public void onResult(int result) {
        parent.fragment.increaseCount(goods);
    }

    @Override
    public void onFailure() {

    }
}
