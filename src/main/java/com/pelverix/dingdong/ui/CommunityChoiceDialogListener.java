/*
 * Dialog button handler on the main screen that picks the community screen by login state.
 * Signed-in users go to MyCommunityActivity and guests go to SelectCommunityActivity. The which
 * argument is not read, so every button using this handler behaves the same.
 */
package com.pelverix.dingdong.ui;

import android.content.DialogInterface;

import com.pelverix.dingdong.dao.DBHelper;

class CommunityChoiceDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CommunityChoiceDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DBHelper.getCurrentUser() != null) {
            activity.navigateTo(MyCommunityActivity.class);
        } else {
            activity.navigateTo(SelectCommunityActivity.class);
        }
    }
}
