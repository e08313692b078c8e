package com.pelverix.dingdong.ui.fragment;

import android.content.DialogInterface;

import com.pelverix.dingdong.dao.DBHelper;

/**
 * On the dialog button, shows the stored current location's xiaoquname in the home location view
 * and leaves the saved location unchanged.
 */
class HomeLocationDialogListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    HomeLocationDialogListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.locationView.setText(DBHelper.getCurrentLocation().getXiaoquname());
    }
}
