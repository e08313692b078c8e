/*
 * Retry button on the my-community screen: puts the progress layout into loading and asks
 * ApiService for the address list again. It makes the same request as the address screen's retry.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.request.ApiService;

class MyCommunityRefreshClickListener implements View.OnClickListener {

    final MyCommunityActivity activity;

    MyCommunityRefreshClickListener(MyCommunityActivity myCommunityActivity) {
        this.activity = myCommunityActivity;
    }

    @Override
    public void onClick(View v) {
        activity.progressLayout.showLoading();
        ApiService.getAddressList();
    }
}
