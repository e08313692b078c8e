/*
 * Click handler for one child category tab; it keeps the tab's index and the list the tab was
 * built from.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.model.Category;

import java.util.List;

class CategoryClickListener implements View.OnClickListener {

    final GoodsActivity activity;
    final List<Category> categories;
    final int position;

    CategoryClickListener(GoodsActivity activity, List<Category> categories, int position) {
        this.activity = activity;
        this.categories = categories;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The category is read at click time, so the list must still hold an item at position.
        Category category = categories.get(position);
        int categoryId = category.getId();
        // Tapping the tab of the category already shown does nothing, which avoids a needless
        // reload.
        if (activity.categoryId != categoryId) {
            activity.highlightChildTab(position);
            activity.selectCategory(categoryId);
        }
    }

}
