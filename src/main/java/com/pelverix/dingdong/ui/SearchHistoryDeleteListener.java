/*
 * Deletes one search history entry. The id from the adapter is used as a row index into the
 * activity's histories, and the entry is deleted from storage by its own id.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;

class SearchHistoryDeleteListener implements BaseListAdapter.ChildClickCallback {

    final SearchActivity activity;

    SearchHistoryDeleteListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onChildClick(View parent, View view, Integer id, Object item) {
        NoOpHelper.discard("", "" + id);
        // Reads histories before the list is changed, so the index still points at the tapped
        // entry.
        DBHelper.deleteSearchHistoryByKey(activity.histories.get(id).getId());
        activity.histories.remove(id);
        // The adapter drops its row at the same index.
        activity.historyAdapter.removeItem(id.intValue());
    }
}
