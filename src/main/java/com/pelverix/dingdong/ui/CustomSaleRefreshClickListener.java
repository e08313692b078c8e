/*
 * Retry handler for the goods list. It shows the progress layout and requests page 1 of active
 * goods for the current community and activity.zyId.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;

/**
 * 重新加载商品列表

 */
class CustomSaleRefreshClickListener implements View.OnClickListener {

    final CustomSaleActivity activity;

    CustomSaleRefreshClickListener(CustomSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressLayout.show();
        ApiService.getActiveGoods(DBHelper.getCurrentLocation().getXiaoquid(), activity.zyId, 1);
    }
}
