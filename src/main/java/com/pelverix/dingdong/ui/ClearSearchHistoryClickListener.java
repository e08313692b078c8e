/*
 * Clears the stored search history, then reloads the history adapter from DBHelper so the list
 * shows what storage holds after the clear.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;

class ClearSearchHistoryClickListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearSearchHistoryClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        DBHelper.clearSearchHistory();
        activity.historyAdapter.setItems(DBHelper.getSearchHistory());
    }
}
