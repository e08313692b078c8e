package com.pelverix.dingdong.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final GoodsActivity activity;

    SearchClickListener(GoodsActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.navigateTo(SearchActivity.class);
    }

}
