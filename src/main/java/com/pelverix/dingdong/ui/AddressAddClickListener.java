/*
 * Click handler that sends the owning AddressActivity to NewAddressActivity through its navigateTo
 * method, passing no extras.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

/**
 * 地址新增事件监听器

 */
class AddressAddClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressAddClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(NewAddressActivity.class);
    }

}
