/*
 * Click handler that calls CartFragment.loadGoods on every click and holds only the fragment given
 * at construction.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;

/**
 * Retry click that reloads the cart goods.
 */
class CartRefreshClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartRefreshClickListener(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadGoods();
    }
}
