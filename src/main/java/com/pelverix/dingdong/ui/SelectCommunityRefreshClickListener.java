/*
 * Retry handler that shows the progress layout and requests the districts and their communities
 * again for the activity's city.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.request.ApiService;

/**
 * 小区列表刷新点击事件监听器

 */
class SelectCommunityRefreshClickListener implements View.OnClickListener {

    final SelectCommunityActivity activity;

    SelectCommunityRefreshClickListener(SelectCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressLayout.show();
        ApiService.getDistrictCommunities(activity.city.getId());
    }
}
