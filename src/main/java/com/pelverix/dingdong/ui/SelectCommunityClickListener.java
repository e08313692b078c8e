/*
 * Button on the my-community screen that opens SelectCommunityActivity. Unlike an address row tap,
 * it does not finish the current screen.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

class SelectCommunityClickListener implements View.OnClickListener {

    final MyCommunityActivity activity;

    SelectCommunityClickListener(MyCommunityActivity myCommunityActivity) {
        this.activity = myCommunityActivity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(SelectCommunityActivity.class);
    }
}
