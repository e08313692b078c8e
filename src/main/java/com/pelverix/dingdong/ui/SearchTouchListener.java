/*
 * Hides the keyboard whenever the view it is attached to is touched, then returns false so
 * scrolling and clicks still work.
 */
package com.pelverix.dingdong.ui;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {

    final SearchActivity activity;

    SearchTouchListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
