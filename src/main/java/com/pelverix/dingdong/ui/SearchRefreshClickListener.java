/*
 * Retry on the search screen: shows loading and requests page 1 again for the current keyword in
 * the current location's xiaoquid, so paging starts over.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.request.ApiService;

class SearchRefreshClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchRefreshClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        activity.progressLayout.showLoading();
        ApiService.searchGoods(DBHelper.getCurrentLocation().getXiaoquid(), activity.keyword, 1);
    }
}
