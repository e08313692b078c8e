/*
 * Click handler for one city row. It posts a CityEvent carrying the adapter's item at the captured
 * position on the default EventBus, then finishes the city list activity.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.event.CityEvent;

/**
 * 点击城市

 */
class CityItemClickListener implements View.OnClickListener {

    final CityListActivity.CityAdapter adapter;
    final int position;

    CityItemClickListener(CityListActivity.CityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new CityEvent(adapter.items.get(position)));
        adapter.activity.finish();
    }
}
