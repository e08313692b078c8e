/*
 * Opens GoodsDetailActivity for a tapped goods item after logging an analytics event. The goods id
 * is read from the grid's own adapter at the tapped position and passed under the "key_goods_id"
 * extra.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelverix.dingdong.model.Goods;

/**
 * 商品点击事件

 */
class CustomSaleGoodsClickListener implements AdapterView.OnItemClickListener {

    final CustomSaleActivity activity;

    CustomSaleGoodsClickListener(CustomSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "event_goods_detail");
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("key_goods_id", ((Goods) activity.goodsGrid.getAdapter().getItem(position)).getId());
        activity.startActivity(intent);
    }
}
