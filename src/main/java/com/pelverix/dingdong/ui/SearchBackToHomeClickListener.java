/*
 * Returns from search to the main screen. ChangeTabEvent(1) is posted before navigating, so a
 * MainActivity already registered with EventBus gets it. Then the search screen navigates to
 * MainActivity and finishes.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.event.ChangeTabEvent;

class SearchBackToHomeClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchBackToHomeClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new ChangeTabEvent(1));
        activity.navigateTo(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
