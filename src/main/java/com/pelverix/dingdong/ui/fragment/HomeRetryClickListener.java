/*
 * Retry button on the home error view: it switches to the loading view and requests the category
 * list again.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;

import com.pelverix.dingdong.request.ApiService;

class HomeRetryClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeRetryClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.progressLayout.showLoading();
        ApiService.getCategoryList();
    }
}
