/*
 * Returns the tapped address to the caller in the result intent, with result code 1, and then
 * closes the activity.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择收货地址：返回点击的地址
 */
class AddressSelectClickListener implements AdapterView.OnItemClickListener {

    final AddressActivity activity;

    AddressSelectClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The click position indexes activity.addresses directly, so that list must match the list
        // rows one to one.
        data.putExtra(AddressActivity.KEY_ADDRESS, activity.addresses.get(position));
        activity.setResult(1, data);
        activity.finish();
    }
}
