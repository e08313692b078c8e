/*
 * Drives the search screen from the text field. Clearing the field shows the stored search history
 * and cancels any pending history task. Non-empty text starts a search for page 1 and schedules a
 * SearchHistoryTask for the new keyword.
 */
package com.pelverix.dingdong.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;

/**
 * 文本监听

 */
class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        NoOpHelper.discard("onTextChanged", s.toString());
        if (s.length() == 0) {
            // Because keyword is reset here, the next non-blank text will differ from it and start
            // a new search.
            activity.keyword = "";
            activity.progressLayout.hide();
            activity.historyLayout.setVisibility(View.VISIBLE);
            activity.goodsGrid.setVisibility(View.GONE);
            activity.noResultView.setVisibility(View.GONE);
            activity.handler.removeCallbacks(activity.searchTask);
            activity.histories = DBHelper.getSearchHistory();
            activity.historyAdapter.setItems(activity.histories);
            activity.historyList.setAdapter(activity.historyAdapter);
        } else {
            // Text that is only spaces, or whose trimmed form equals the current keyword, does
            // nothing. For example, typing "milk " after "milk" sends no new request.
            if (s.toString().trim().length() > 0 && !activity.keyword.equals(s.toString().trim())) {
                activity.progressLayout.show();
                activity.keyword = s.toString().trim();
                // The old results are cleared before the request so the grid does not keep showing
                // the previous keyword's goods.
                activity.goodsList.clear();
                activity.goodsAdapter.setItems(activity.goodsList);
                ApiService.searchGoods(DBHelper.getCurrentLocation().getXiaoquid(), activity.keyword, 1);
                // Only one SearchHistoryTask is pending at a time. The previous one is removed before a
                // new one is posted 7000 ms later.
                activity.handler.removeCallbacks(activity.searchTask);
                activity.searchTask = activity.new SearchHistoryTask(activity.keyword);
                activity.handler.postDelayed(activity.searchTask, 7000L);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
