package com.pelverix.dingdong.ui;

import android.view.View;

/**
 * 重新刷新城市列表

 */
class CityListBackListener implements View.OnClickListener {

    final CityListActivity activity;

    CityListBackListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking reloads the city list; it does not go back.
        activity.loadCities();
    }
}
