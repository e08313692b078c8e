/*
 * Selects the male option and clears the female one. PersonalSaveListener then sends gender 1
 * because maleView is selected.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

class GenderMaleSelectListener implements View.OnClickListener {

    final PersonalActivity activity;

    GenderMaleSelectListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public void onClick(View v) {
        activity.maleView.setSelected(true);
        activity.femaleView.setSelected(false);
    }
}
