/*
 * Handles taps in the parent category list of the goods screen.
 */
package com.pelverix.dingdong.ui;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsActivity activity;

    CategoryItemClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Tapping the current parent again is ignored. Otherwise the adapter highlights the new
        // row and the child tabs are rebuilt for it.
        if (activity.parentCategoryIndex != position) {
            GoodsActivity.GoodsCategoryAdapter adapter = (GoodsActivity.GoodsCategoryAdapter) activity.categoryList.getAdapter();
            adapter.setSelectedPosition(position);
            activity.buildChildTabs(position);
        }
    }

}
