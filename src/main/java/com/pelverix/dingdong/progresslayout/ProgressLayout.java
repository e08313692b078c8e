/*
 * FrameLayout that lays a loading, error or empty view over its own children. Each state view is
 * inflated the first time its show method runs, added as the last child so it sits on top, and
 * kept for reuse. currentView records which one is showing, and showState hides it before showing
 * the next one, so at most one state view is visible. showContent passes null, which hides the
 * current state view and leaves the children uncovered. show and hide are aliases for showLoading
 * and showContent.
 */
package com.pelverix.dingdong.progresslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelverix.dingdong.R;

/**
 * Shows a loading, error or empty view over its XML children, or only the children (content).
 * State views are inflated on first use; each one takes the clicks over it.
 */
public class ProgressLayout extends FrameLayout {
    /**
     * These layout ids are read only when a state view is first inflated, so a setter called after
     * that view exists has no effect.
     */
    private int loadingViewRes = R.layout.progress_layout_loading;
    private int errorViewRes = R.layout.progress_layout_error;
    private int emptyViewRes = R.layout.progress_layout_empty;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View.OnClickListener errorClickListener;
    private View.OnClickListener emptyClickListener;
    private View currentView;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingViewRes(int layout) {
        loadingViewRes = layout;
    }

    public void setErrorViewRes(int layout) {
        errorViewRes = layout;
    }

    public void setEmptyViewRes(int layout) {
        emptyViewRes = layout;
    }

    /**
     * Applies to an already inflated error view right away; otherwise the stored listener is
     * attached when showError first inflates it.
     */
    public void setErrorViewClickListener(View.OnClickListener listener) {
        errorClickListener = listener;
        if (errorView != null) {
            errorView.setOnClickListener(listener);
        }
    }

    public void setEmptyViewClickListener(View.OnClickListener listener) {
        emptyClickListener = listener;
        if (emptyView != null) {
            emptyView.setOnClickListener(listener);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            // Inflated with a null listener; the loading view still takes touches over the
            // content, as inflateState explains.
            loadingView = inflateState(loadingViewRes, null);
        }
        showState(loadingView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = inflateState(errorViewRes, errorClickListener);
        }
        showState(errorView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflateState(emptyViewRes, emptyClickListener);
        }
        showState(emptyView);
    }

    public void showContent() {
        showState(null);
    }

    public boolean isLoading() {
        // The null check matters before showLoading has ever run: loadingView and currentView are
        // then both null, and without it the comparison would report loading while content is
        // shown.
        return currentView != null && currentView == loadingView;
    }

    public void show() {
        showLoading();
    }

    public void hide() {
        showContent();
    }

    private View inflateState(int layout, View.OnClickListener listener) {
        // Passing the parent with attachToRoot false gives the inflated view layout params from
        // this FrameLayout; addView then appends it after the XML children, so it draws on top of
        // them.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        // setOnClickListener also makes the view clickable, so touches never reach the content below.
        view.setOnClickListener(listener);
        addView(view);
        return view;
    }

    private void showState(View view) {
        // Hides the previously shown state view, so switching from error to loading never leaves
        // both visible.
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        currentView = view;
    }
}
