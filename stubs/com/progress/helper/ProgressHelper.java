// Stand-in for the ProgressHelper library, written from the app's callers.
package com.progress.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// The state views sit in the list's empty view, laid over the list: once it has items, the list hides them.
public class ProgressHelper {

    private static final int STATE_EMPTY = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_ERROR = 3;

    private final Context context;
    private final FrameLayout overlay;
    private View loadingView;
    private View emptyView;
    private final TextView errorView;
    private int state;

    public ProgressHelper(Context context, AbsListView listView) {
        this.context = context;
        overlay = new FrameLayout(context);
        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(listView);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            parent.removeView(listView);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(listView, new FrameLayout.LayoutParams(-1, -1));
            frame.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
            parent.addView(frame, index, params);
        }
        listView.setEmptyView(overlay);
        showLoading();
    }

    public void setLoadingLayout(int layoutRes) {
        loadingView = LayoutInflater.from(context).inflate(layoutRes, overlay, false);
        show(state);
    }

    public void setEmptyLayout(int layoutRes) {
        emptyView = LayoutInflater.from(context).inflate(layoutRes, overlay, false);
        show(state);
    }

    public void setErrorMessage(String message) {
        errorView.setText(message);
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    public void showLoading() {
        show(STATE_LOADING);
    }

    public void showEmpty() {
        show(STATE_EMPTY);
    }

    public void showError() {
        show(STATE_ERROR);
    }

    public int getState() {
        return state;
    }

    private void show(int newState) {
        state = newState;
        View view = state == STATE_LOADING ? loadingView : state == STATE_EMPTY ? emptyView : errorView;
        overlay.removeAllViews();
        overlay.addView(view, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }
}
