/*
 * Header action button on the new-address screen. Tapping it delegates entirely to the activity's
 * saveAddress.
 */
package com.pelverix.dingdong.ui;

import com.pelverix.dd.HeaderLayout;

class NewAddressHeaderListener implements HeaderLayout.HeaderLayoutListener {

    final NewAddressActivity activity;

    NewAddressHeaderListener(NewAddressActivity newAddressActivity) {
        this.activity = newAddressActivity;
    }

    @Override
    public void onActionClick() {
        activity.saveAddress();
    }
}
