/*
 * Selects the female option and clears the male one. PersonalSaveListener then reads maleView as
 * unselected and sends gender 2.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

class GenderFemaleSelectListener implements View.OnClickListener {

    final PersonalActivity activity;

    GenderFemaleSelectListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public void onClick(View v) {
        activity.femaleView.setSelected(true);
        activity.maleView.setSelected(false);
    }
}
