/*
 * Handles the server's answer to a cart clear request. On success it empties the local cart, shows
 * the loading view and refetches the cart for the fragment's sale region. On failure it shows the
 * error view.
 */
package com.pelverix.dingdong.ui.fragment;

import com.pelverix.dingdong.callback.ResultCallback;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;

class CartClearCallback implements ResultCallback {
    final CartFragment fragment;

    CartClearCallback(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public void onResult(int result) {
        // The result code is not inspected, so any success clears the local cart.
        DBHelper.clearLocalCart();
        fragment.progressLayout.showLoading();
        ApiService.getCartList(fragment.getSaleRegionId(),true);
    }

    @Override
    public void onFailure() {
        fragment.progressLayout.showError();
    }
}
