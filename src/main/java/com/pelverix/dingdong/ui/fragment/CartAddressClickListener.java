/*
 * Handles a tap on the cart's address area. A signed-out user goes to login with a from_tab extra
 * of -1 in direct-buy mode or 1 otherwise. A signed-in user opens the address list for a result.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.ui.AddressActivity;
import com.pelverix.dingdong.ui.LoginActivity;

import java.io.Serializable;

class CartAddressClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartAddressClickListener(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        if (DBHelper.getCurrentUser() == null) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            intent.putExtra("from_tab", fragment.isDirectBuy() ? -1 : 1);
            fragment.launchIntent(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
            // The shared static address list is cast to Serializable so it can travel as an extra,
            // so its runtime type must implement Serializable.
            intent.putExtra("Key_Address",
                    (Serializable) CartFragment.addressList);
            // Started from the fragment with request code 1, so the chosen result is delivered to
            // CartFragment's own onActivityResult.
            fragment.startActivityForResult(intent,1);
        }
    }
}
