/*
 * Accepts the location carried by a LocationEvent when the dialog is confirmed. Its xiaoquname is
 * shown in the home location view.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.DialogInterface;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.LocationEvent;

class HomeLocationChangeDialogListener implements DialogInterface.OnClickListener {
    final HomeFragment homeFragment;
    final LocationEvent event;

    HomeLocationChangeDialogListener(HomeFragment fragment, LocationEvent locationEvent) {
        homeFragment = fragment;
        event = locationEvent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        homeFragment.locationView.setText(event.getmCurrentLocation().getXiaoquname());
        // Saving it as the current location means later xiaoquid checks, such as category and
        // search taps, see the new location.
        DBHelper.saveCurrentLocation(event.getmCurrentLocation());
    }
}
