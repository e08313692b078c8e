// Stand-in for SwipeToLoadLayout's layout, written from the app's callers.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// Holds the target (child swipe_target, else the first other child) and the footer (swipe_load_more_footer).
public class SwipeToLoadLayout extends ViewGroup implements ViewTreeObserver.OnScrollChangedListener {

    private final int touchSlop;
    private final int pullThreshold;

    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean atEnd;
    private float downY;
    // 1 while pulling down, -1 while pulling up, 0 otherwise.
    private int dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release distance is a fixed 60dp here, while the library takes its trigger offsets
        // from the header and footer heights unless they are set.
        pullThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refresh) {
        // Clearing refresh only drops the flag in this stub; the library also tells the header it
        // is complete and scrolls the views back.
        if (!refresh) {
            refreshing = false;
            return;
        }
        if (!refreshEnabled || refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadMore) {
        if (!loadMore) {
            if (loadingMore) {
                loadingMore = false;
                if (footerLayout() != null) {
                    footerLayout().complete();
                    footerLayout().onReset();
                }
                showFooter(false);
            }
            return;
        }
        if (!loadMoreEnabled || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        showFooter(true);
        if (footerLayout() != null) {
            footerLayout().onLoadMore();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    // Loads more once each time the scrolled target arrives at its end.
    @Override
    public void onScrollChanged() {
        if (target == null) {
            return;
        }
        boolean end = target.canScrollVertically(-1) && !target.canScrollVertically(1);
        if (end && !atEnd) {
            setLoadingMore(true);
        }
        atEnd = end;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findChildren();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    // The footer lies over the bottom of the target while it is shown.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (footer != null) {
            footer.layout(left, bottom - footer.getMeasuredHeight(), left + footer.getMeasuredWidth(), bottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            startDrag(ev.getY() - downY);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int dy = (int) (ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    startDrag(dy);
                } else if (dragging == 1) {
                    // Pulling down only shifts the target by half the finger's distance, and no
                    // header view follows it, unlike the library, which drags and shows its
                    // swipe_refresh_header child.
                    target.setTranslationY(Math.max(dy, 0) / 2f);
                } else if (footerLayout() != null) {
                    footerLayout().onSwipe(Math.min(dy, 0), false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= pullThreshold;
                if (dragging == 1) {
                    target.setTranslationY(0);
                    if (release) {
                        setRefreshing(true);
                    }
                } else if (dragging == -1) {
                    if (footerLayout() != null) {
                        footerLayout().onRelease();
                    }
                    if (release && dy < 0) {
                        setLoadingMore(true);
                    } else {
                        if (footerLayout() != null) {
                            footerLayout().onReset();
                        }
                        showFooter(false);
                    }
                }
                dragging = 0;
                break;
        }
        return true;
    }

    private void startDrag(float dy) {
        if (target == null || refreshing || loadingMore) {
            return;
        }
        if (dy > touchSlop && refreshEnabled && !target.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
            dragging = -1;
            showFooter(true);
            if (footerLayout() != null) {
                footerLayout().onPrepare();
            }
        }
    }

    private void showFooter(boolean show) {
        if (footer != null) {
            footer.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private SwipeLoadMoreFooterLayout footerLayout() {
        return footer instanceof SwipeLoadMoreFooterLayout ? (SwipeLoadMoreFooterLayout) footer : null;
    }

    private void findChildren() {
        if (target != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = idName(child);
            if ("swipe_load_more_footer".equals(name) || child instanceof SwipeLoadMoreFooterLayout) {
                footer = child;
                footer.setVisibility(loadingMore ? VISIBLE : GONE);
            } else if ("swipe_target".equals(name) || (target == null && !"swipe_refresh_header".equals(name))) {
                target = child;
            }
        }
    }

    private String idName(View child) {
        if (child.getId() == NO_ID) {
            return "";
        }
        try {
            return getResources().getResourceEntryName(child.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
