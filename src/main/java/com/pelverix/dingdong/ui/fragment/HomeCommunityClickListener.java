/*
 * Opens MyCommunityActivity for a signed-in user and SelectCommunityActivity for a guest.
 * HomeCommunityDialogListener makes the same choice from a dialog button.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.ui.MyCommunityActivity;
import com.pelverix.dingdong.ui.SelectCommunityActivity;

class HomeCommunityClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeCommunityClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if (DBHelper.getCurrentUser() != null) {
            fragment.launchActivity(MyCommunityActivity.class);
        } else {
            fragment.launchActivity(SelectCommunityActivity.class);
        }
    }
}
