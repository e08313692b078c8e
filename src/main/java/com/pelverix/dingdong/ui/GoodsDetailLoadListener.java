/*
 * Retry handler for the goods detail screen: it shows the loading view and asks the server again
 * for the detail of the activity's goodsId in the current community.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;

class GoodsDetailLoadListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailLoadListener(GoodsDetailActivity goodsDetailActivity) {
        super();
        activity = goodsDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.progressLayout.showLoading();
        // No callback is passed here, so this method does not handle the response itself.
        ApiService.getGoodsDetail(activity.goodsId, DBHelper.getCurrentLocation().getXiaoquid());
    }

}
