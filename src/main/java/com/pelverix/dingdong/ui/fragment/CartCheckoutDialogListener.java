/*
 * Runs when the checkout dialog is confirmed. It copies the default address plus the total, tip
 * info, shipping fee and goods list carried by the GoodsEvent into extras, then opens the order
 * confirmation screen.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.ui.OrderConfirmationActivity;

import java.io.Serializable;

class CartCheckoutDialogListener implements DialogInterface.OnClickListener {

    final CartFragment cartFragment;
    final GoodsEvent event;

    CartCheckoutDialogListener(CartFragment fragment, GoodsEvent goodsEvent) {
        cartFragment = fragment;
        event = goodsEvent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(cartFragment.getActivity(), OrderConfirmationActivity.class);
        // defaultAddress is a static field of CartFragment and is read at click time, not when the
        // dialog was built.
        intent.putExtra("key_address", CartFragment.defaultAddress);
        intent.putExtra("key_total_price", event.getTotal());
        intent.putExtra("key_order_tipinfo", event.getOrder_tipinfo());
        intent.putExtra("key_ship_fee", event.getShip_fee());
        // The goods list must have a Serializable runtime type for this cast to succeed.
        intent.putExtra("key_goods", (Serializable) event.getGoodses());
        cartFragment.startActivity(intent);
    }
}
