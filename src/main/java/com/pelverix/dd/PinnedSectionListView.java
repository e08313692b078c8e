/*
 * Extends ListView to draw, over the top of the list, a copy of the nearest section header at or
 * above the first visible row. The adapter's PinnedSectionListAdapter decides which view types are
 * headers, and the code looks through a WrapperListAdapter when one wraps it. dispatchDraw builds
 * and caches the header view, computes how far the next visible header pushes it up, and records
 * the header's bottom edge. onInterceptTouchEvent then uses that edge to take touches that land on
 * the drawn header. layoutChildren clears the cache key, so each layout pass rebuilds the header
 * view.
 */
package com.pelverix.dd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView that draws the section row above the first visible row pinned at its top, pushed
 * up by the next section row as that one arrives.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Gradient strip drawn just below the pinned header while shadowVisible is set.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x50000000, 0x00000000});
    private final int shadowHeight = DensityUtil.dipToPx(5);
    private boolean shadowVisible = true;
    private View pinnedView;
    /**
     * Adapter position that the cached pinnedView was built for, or -1 when there is none;
     * pinnedView is only read when this is not -1.
     */
    private int pinnedPosition = -1;
    /**
     * Bottom edge of the drawn header in view coordinates; it is 0 when nothing is pinned, which
     * turns off touch interception.
     */
    private int pinnedBottom;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        // Tests the wrapped adapter's type but reads the view type from the outer adapter, so
        // positions are the ones the list itself uses.
        ListAdapter inner = adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
        return inner instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) inner).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Forces the next draw to rebuild the header from the adapter, since the data may have
        // changed.
        pinnedPosition = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        pinnedBottom = 0;
        int first = getFirstVisiblePosition();
        // Nothing is pinned when the list is empty, or when the first visible row is itself a
        // header that is not scrolled above the top padding.
        if (getAdapter() == null || getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop() && isPinned(first)) {
            return;
        }
        int section = first;
        // Walks back from the first visible row to the nearest header; if there is none above,
        // nothing is drawn.
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (section != pinnedPosition || pinnedView.getWidth() != width) {
            // Reuses the cached view as convertView only for the same section, for example when
            // only the width changed.
            pinnedView = getAdapter().getView(section, section == pinnedPosition ? pinnedView : null, this);
            ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
            // A fixed positive layout height is honoured; otherwise the header is measured at its
            // natural height.
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        int height = pinnedView.getHeight();
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isPinned(first + i)) {
                // Example: with a header height of 40 and the next header's top 25 px below the
                // top padding, the offset is -15 and slides the pinned header up; at 40 or more
                // below, the offset stays 0.
                offset = Math.min(0, child.getTop() - getPaddingTop() - height);
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            shadow.setBounds(0, height, width, height + shadowHeight);
            shadow.draw(canvas);
        }
        canvas.restore();
        // Recorded for onInterceptTouchEvent; it includes the push-up offset.
        pinnedBottom = getPaddingTop() + offset + height;
    }

    // A touch on the pinned row belongs to the list, not to the row drawn under it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        // Only the initial down is taken here, after which the list receives the rest of that
        // gesture through its own onTouchEvent.
        return intercept || ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < pinnedBottom;
    }
}
