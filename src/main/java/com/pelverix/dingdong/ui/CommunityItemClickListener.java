/*
 * Builds a CurrentLocation from the selected city, the district at activity.selectedDistrict and
 * the tapped community. Where it goes next depends on activity.newAddress: it is either returned
 * to the caller as a result, or saved, posted and followed by MainActivity.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.LocationEvent;
import com.pelverix.dingdong.model.CurrentLocation;

/**
 * 小区列表点击事件
 */
class CommunityItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCommunityActivity activity;

    CommunityItemClickListener(SelectCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CurrentLocation currentLocation = new CurrentLocation();
        currentLocation.setCityid(activity.city.getId());
        currentLocation.setCityname(activity.city.getName());

        // selectedDistrict must already be a valid index into districts. DistrictItemClickListener
        // sets it together with the communities list that position refers to.
        currentLocation.setDictrictid(activity.districts.get(activity.selectedDistrict).getId());
        currentLocation.setDictrictname(activity.districts.get(activity.selectedDistrict).getName());

        currentLocation.setXiaoquid(activity.communities.get(position).getId());
        currentLocation.setXiaoquname(activity.communities.get(position).getName());

        // The new-address flow returns result code 1 with the location under the "location" extra.
        // It neither saves nor posts the location.
        if (activity.newAddress) {
            Intent intent = new Intent();
            intent.putExtra("location", currentLocation);
            activity.setResult(1, intent);
            activity.finish();
        } else {
            DBHelper.saveCurrentLocation(currentLocation);

            de.greenrobot.event.EventBus.getDefault().post(new LocationEvent(currentLocation));

            activity.navigateTo(MainActivity.class);
        }
    }
}
