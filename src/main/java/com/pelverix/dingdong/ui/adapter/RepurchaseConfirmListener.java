/*
 * Once repurchase is confirmed, adds all of the order's goods to the cart for the current
 * location's xiaoquid.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.DialogInterface;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;

class RepurchaseConfirmListener implements DialogInterface.OnClickListener {
    final RepurchaseClickListener repurchaseClick;

    RepurchaseConfirmListener(RepurchaseClickListener repurchaseClick) {
        this.repurchaseClick = repurchaseClick;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        // DBHelper.getCurrentLocation() must return a location here, since its xiaoquid is read at
        // once.
        ApiService.addGoodsListToCart(DBHelper.getCurrentLocation().getXiaoquid(), repurchaseClick.order.getGoods(), new AddToCartCallback(this));
    }
}
