/*
 * Opens the personal details screen for a signed-in user and the login screen for a guest, with
 * the check made at tap time.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.ui.LoginActivity;
import com.pelverix.dingdong.ui.PersonalActivity;

class MeProfileClickListener implements View.OnClickListener {
    final MeFragment fragment;

    MeProfileClickListener(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public void onClick(View v) {
        if (DBHelper.getCurrentUser() == null) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.launchIntent(intent);
        } else {
            fragment.launchActivity(PersonalActivity.class);
        }
    }
}
