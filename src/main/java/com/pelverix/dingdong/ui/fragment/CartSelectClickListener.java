/*
 * Toggles whether a cart row is selected by delegating to the fragment. Rows whose status is 0 or
 * below can't be toggled this way.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;

import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;

class CartSelectClickListener implements BaseListAdapter.ChildClickCallback {
    final CartFragment fragment;

    CartSelectClickListener(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public void onChildClick(View view, View v, Integer position, Object o) {
        Goods goods = (Goods) o;
        if (goods.getStatus() > 0) {
            fragment.toggleSelected(goods);
        }
    }
}
