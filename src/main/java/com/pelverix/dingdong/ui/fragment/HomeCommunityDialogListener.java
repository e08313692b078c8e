/*
 * Dialog-button version of HomeCommunityClickListener. It runs the same sign-in check to choose
 * between MyCommunityActivity and SelectCommunityActivity, whichever dialog button was pressed.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.DialogInterface;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.ui.MyCommunityActivity;
import com.pelverix.dingdong.ui.SelectCommunityActivity;

class HomeCommunityDialogListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    HomeCommunityDialogListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DBHelper.getCurrentUser() != null) {
            fragment.launchActivity(MyCommunityActivity.class);
        } else {
            fragment.launchActivity(SelectCommunityActivity.class);
        }
    }
}
