/*
 * Opens GoodsDetailActivity for the tapped search result, logging an event_goods_detail analytics
 * event first. The goods id is read from the grid's adapter at the tapped position, so that
 * position must index the adapter's items.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelverix.dingdong.model.Goods;

class SearchGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchGoodsItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "event_goods_detail");
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("key_goods_id", ((Goods) activity.goodsGrid.getAdapter().getItem(position)).getId());
        activity.startActivity(intent);
    }
}
