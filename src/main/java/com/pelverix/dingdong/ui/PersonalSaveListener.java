/*
 * Header save action on the personal screen: shows a progress dialog, then sends the image path,
 * the typed nickname and a gender code. The code is 1 when the male view is selected and 2
 * otherwise.
 */
package com.pelverix.dingdong.ui;

import com.pelverix.dd.HeaderLayout;
import com.pelverix.dingdong.request.ApiService;

class PersonalSaveListener implements HeaderLayout.HeaderLayoutListener {

    final PersonalActivity activity;

    PersonalSaveListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public void onActionClick() {
        activity.showProgressDialog();
        ApiService.updateUserInfo(activity.imagePath, activity.nicknameEdit.getText().toString(), activity.maleView.isSelected() ? 1 : 2);
    }
}
