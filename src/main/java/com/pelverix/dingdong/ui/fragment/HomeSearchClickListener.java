/*
 * Opens search only when the current location's xiaoquid is above 0. Otherwise it asks for a
 * location through the fragment's dialog, the same check category taps use.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.ui.SearchActivity;

class HomeSearchClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeSearchClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if (DBHelper.getCurrentLocation().getXiaoquid() > 0) {
            fragment.launchActivity(SearchActivity.class);
        } else {
            fragment.showSelectLocationDialog();
        }
    }
}
