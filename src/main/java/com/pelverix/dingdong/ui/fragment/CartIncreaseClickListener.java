/*
 * Handles the plus button on a cart row and ignores rows whose status is 0 or below. In direct-buy
 * mode only the shown count rises. Signed-in users have the server add one, with the count raised
 * in CartIncreaseCallback. Guests get a +1 local cart entry and an immediate rise.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;

class CartIncreaseClickListener implements BaseListAdapter.ChildClickCallback {
    final CartFragment fragment;

    CartIncreaseClickListener(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public void onChildClick(View view, View v, Integer position, Object o) {
        Goods goods = (Goods) o;
        if (goods.getStatus() > 0) {
            if (!fragment.isDirectBuy()) {
                if (DBHelper.getCurrentUser() != null) {
                    // The server call carries a change of 1, and the count is raised only in the
                    // callback.
                    ApiService.addToCartWithCallback(goods.getId(), fragment.getSaleRegionId(), 1,
                            new CartIncreaseCallback(this, goods));
                } else {
                    // Unlike the minus button, the guest path has no count check, so every tap
                    // adds an entry.
                    DBHelper.addToLocalCart(new LocalCart(Long.valueOf(goods.getId()),
                            goods.getName(), goods.getIco(), goods.getPrice(), goods.getOprice(),
                            goods.getWeight(), goods.getDes(), 1, System.currentTimeMillis()));
                    fragment.increaseCount(goods);
                }
            } else {
                fragment.increaseCount(goods);
            }
        }
    }
}
