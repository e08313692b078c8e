package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.model.Category;

import java.util.List;

class CategoryClickListener implements View.OnClickListener {

    final GoodsActivity activity;
    final List categories;
    final int position;

    CategoryClickListener(GoodsActivity activity1, List list, int index) {
        super();
        activity = activity1;
        categories = list;
        position = index;
    }

    @Override
    public void onClick(View view) {
        Category category = (Category) categories.get(position);
        int categoryId = category.getId();
        if (activity.categoryId != categoryId) {
            activity.highlightChildTab(position);
            activity.selectCategory(categoryId);
        }
    }

}
