/*
 * Handles a tap on a district. It records the position as selectedDistrict, marks it in the
 * district adapter, and replaces the community list with a new adapter over that district's
 * communities, which CommunityItemClickListener later indexes.
 */
package com.pelverix.dingdong.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 区域列表点击事件监听器

 */
class DistrictItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCommunityActivity activity;

    DistrictItemClickListener(SelectCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedDistrict = position;
        ((SelectCommunityActivity.DistrictAdapter) activity.districtListView.getAdapter()).setSelectedPosition(position);
        activity.communities = activity.districts.get(position).getXiaoqus();
        activity.communityListView.setAdapter(activity.new CommunityAdapter(activity, activity.communities));
    }
}
