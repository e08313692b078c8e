/*
 * Positive button of the repurchase dialog. It adds the shown order's whole goods list to the cart
 * for the current location's xiaoquid, and RepurchaseCartCallback handles the reply. A current
 * location must already be stored, since getXiaoquid is called on it directly.
 */
package com.pelverix.dingdong.ui;

import android.content.DialogInterface;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;

class RepurchaseConfirmListener implements DialogInterface.OnClickListener {

    final RepurchaseDialogClickListener outer;

    RepurchaseConfirmListener(RepurchaseDialogClickListener repurchaseDialogClickListener) {
        this.outer = repurchaseDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiService.addGoodsListToCart(DBHelper.getCurrentLocation().getXiaoquid(), outer.activity.order.getGoods(), new RepurchaseCartCallback(this));
    }
}
