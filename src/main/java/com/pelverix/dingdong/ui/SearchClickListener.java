/*
 * Opens SearchActivity from the goods screen when the search control is tapped.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final GoodsActivity activity;

    SearchClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.navigateTo(SearchActivity.class);
    }

}
