/*
 * Handles a tap on an address row in the community screen. It copies that address's city, district
 * and sale-region fields into a new CurrentLocation, stores it, posts it as a LocationEvent on the
 * default EventBus, and closes the screen.
 */
package com.pelverix.dingdong.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.LocationEvent;
import com.pelverix.dingdong.model.CurrentLocation;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final MyCommunityActivity activity;

    AddressItemClickListener(MyCommunityActivity myCommunityActivity) {
        this.activity = myCommunityActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CurrentLocation currentLocation = new CurrentLocation();
        // position indexes activity.addresses directly, so that list must be in the same order as
        // the rows shown.
        currentLocation.setCityid(activity.addresses.get(position).getCityid());
        currentLocation.setCityname(activity.addresses.get(position).getCityname());
        currentLocation.setDictrictid(activity.addresses.get(position).getDistrictid());
        currentLocation.setDictrictname(activity.addresses.get(position).getDistrictname());
        currentLocation.setXiaoquid(activity.addresses.get(position).getSaleregionid());
        currentLocation.setXiaoquname(activity.addresses.get(position).getSalegioname());
        // The location is stored before the event is posted, so a subscriber that reads the stored
        // location while handling the event sees the new value.
        DBHelper.saveCurrentLocation(currentLocation);
        de.greenrobot.event.EventBus.getDefault().post(new LocationEvent(currentLocation));
        activity.finish();
    }
}
