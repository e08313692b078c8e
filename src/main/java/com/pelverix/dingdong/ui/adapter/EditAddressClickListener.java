/*
 * Opens NewAddressActivity for the tapped row, with that row's Address passed as an extra.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.ui.NewAddressActivity;

class EditAddressClickListener implements View.OnClickListener {
    final UserAddressAdapter adapter;
    final Address address;

    EditAddressClickListener(UserAddressAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(adapter.context, NewAddressActivity.class);
        // putExtra only accepts a Serializable or Parcelable object here, so Address must be one
        // of these to be passed.
        intent.putExtra("addr", address);
        adapter.context.startActivity(intent);
    }
}
