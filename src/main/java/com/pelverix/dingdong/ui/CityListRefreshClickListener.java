/*
 * Retry click handler that delegates entirely to CityListActivity.loadCities and keeps no state
 * beyond the activity reference.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

/**
 * 重新刷新城市列表

 */
class CityListRefreshClickListener implements View.OnClickListener {

    final CityListActivity activity;

    CityListRefreshClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking reloads the city list.
        activity.loadCities();
    }
}
