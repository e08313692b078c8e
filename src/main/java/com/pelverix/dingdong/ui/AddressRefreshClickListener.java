/*
 * Retry button on the address screen: switches the progress layout to its loading state and
 * requests the address list again. getAddressList takes no callback, so the reply never comes back
 * through this listener.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.request.ApiService;

class AddressRefreshClickListener implements View.OnClickListener {

    final AddressActivity activity;

    AddressRefreshClickListener(AddressActivity addressActivity) {
        this.activity = addressActivity;
    }

    @Override
    public void onClick(View v) {
        activity.progressLayout.showLoading();
        ApiService.getAddressList();
    }
}
