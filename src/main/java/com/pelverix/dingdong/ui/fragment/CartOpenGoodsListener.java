/*
 * Opens GoodsActivity from the cart through the fragment's launchActivity helper whenever the
 * bound view is tapped.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;

import com.pelverix.dingdong.ui.GoodsActivity;

class CartOpenGoodsListener implements View.OnClickListener {
    final CartFragment fragment;

    CartOpenGoodsListener(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.launchActivity(GoodsActivity.class);
    }
}
