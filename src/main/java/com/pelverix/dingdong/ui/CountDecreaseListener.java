/*
 * Lowers the quantity on the goods detail screen by one and updates its label.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

class CountDecreaseListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    CountDecreaseListener(GoodsDetailActivity goodsDetailActivity) {
        activity = goodsDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // The quantity never drops below 1: 3 becomes 2, while 1 stays 1.
        activity.goods.setCount(activity.goods.getCount() > 1 ? activity.goods.getCount() - 1 : 1);
        activity.countView.setText("" + activity.goods.getCount());
    }
}
