/*
 * Raises the goods detail quantity by one per tap and writes the new number into the count label;
 * nothing here sets an upper bound.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

class CountIncreaseListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    CountIncreaseListener(GoodsDetailActivity goodsDetailActivity) {
        activity = goodsDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.goods.setCount(activity.goods.getCount() + 1);
        activity.countView.setText("" + activity.goods.getCount());
    }

}
