/*
 * Opens the detail screen for a tapped goods grid item after logging an analytics event.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelverix.dingdong.model.Goods;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsActivity activity;

    GoodsItemClickListener(GoodsActivity goodsActivity) {
        super();
        activity = goodsActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "event_goods_detail");
        Intent detailIntent = new Intent(activity, GoodsDetailActivity.class);
        // The item is taken from the grid's own adapter by position, and it must be a Goods.
        Goods goods = (Goods) activity.gridView.getAdapter().getItem(position);
        // The detail screen receives only the id, under "key_goods_id". WebSaleActivity uses the
        // same key when its page opens a product.
        detailIntent.putExtra("key_goods_id", goods.getId());
        activity.startActivity(detailIntent);
    }

}
