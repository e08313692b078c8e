/*
 * Tapping a history row puts its keyword into the search box and moves the cursor to the end of
 * the text. It fills the box but starts no search.
 */
package com.pelverix.dingdong.ui;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchHistoryItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.searchEdit.setText(activity.histories.get(position).getKeyword());
        activity.searchEdit.setSelection(activity.searchEdit.getText().length());
    }
}
