/*
 * Handles the minus button on a cart row and ignores rows whose status is 0 or below. In
 * direct-buy mode only the shown count drops. For a signed-in user the server subtracts one, and
 * CartDecreaseCallback lowers the count once it answers. For a guest, a -1 entry goes into the
 * local cart and the count drops at once.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;

class CartDecreaseClickListener implements BaseListAdapter.ChildClickCallback {
    final CartFragment fragment;

    CartDecreaseClickListener(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public void onChildClick(View view, View v, Integer position, Object o) {
        Goods goods = (Goods) o;
        if (goods.getStatus() > 0) {
            if (!fragment.isDirectBuy()) {
                if (DBHelper.getCurrentUser() != null) {
                    // -1 is the quantity change sent to the server, and the count is not touched
                    // until the callback runs.
                    ApiService.addToCartWithCallback(goods.getId(), fragment.getSaleRegionId(), -1,
                            new CartDecreaseCallback(this, goods));
                } else {
                    // A guest row at count 1 ignores the tap, so this path never takes a count
                    // below 1; removing a row is left to the swipe delete.
                    if (goods.getCount() > 1) {
                        // The entry copies the goods fields, uses -1 as its quantity and is
                        // stamped with the current time.
                        DBHelper.addToLocalCart(new LocalCart(Long.valueOf(goods.getId()),
                                goods.getName(), goods.getIco(), goods.getPrice(), goods.getOprice(),
                                goods.getWeight(), goods.getDes(), -1, System.currentTimeMillis()));
                        fragment.decreaseCount(goods);
                    }
                }
            } else {
                fragment.decreaseCount(goods);
            }
        }
    }
}
