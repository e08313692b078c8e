/*
 * Click handler that reloads the goods list by calling selectCategory on the activity with its
 * current categoryId.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

/**
 * 点击事件
 */
class GoodsRefreshClickListener implements View.OnClickListener {
    final GoodsActivity activity;

    GoodsRefreshClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCategory(activity.categoryId);
    }
}
