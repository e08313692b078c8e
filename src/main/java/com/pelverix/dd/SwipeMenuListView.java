/*
 * Wraps any adapter set on it in MenuAdapter, so every row becomes a SwipeMenuLayout with a menu
 * from the current creator, and turns horizontal drags on a row into scrolling that row's menu
 * into view. A down event first closes open rows unless the touch is on their menu; if any row
 * closed, the whole gesture is consumed, otherwise the row under the finger is remembered. Once
 * past the touch slop, moves are classified as a vertical list scroll or a horizontal swipe. A
 * swipe cancels the ListView's own handling, and on release the row snaps open or closed at half
 * the menu width. Menu taps reach OnMenuItemClickListener with the row position and item index.
 */
package com.pelverix.dd;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows swipe left to show the menu the creator builds for the row's view type.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Distance in pixels a move must exceed before it counts as a swipe or a scroll.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Per-gesture state, reset on each down: the row under the finger, the start point (downX
     * moves to the swipe start once a swipe begins), the row's scroll at that moment, and whether
     * the gesture is a swipe, a vertical scroll, or blocked after closing rows.
     */
    private SwipeMenuLayout touchRow;
    private float downX;
    private float downY;
    private int startOffset;
    private boolean swiping;
    private boolean scrolling;
    private boolean blocked;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row view therefore comes from MenuAdapter.getView.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                scrolling = false;
                // Closing runs before the row lookup, so a tap outside an open menu only closes
                // that menu.
                blocked = closeOpenRows(ev);
                // Off any row, pointToPosition gives -1, the computed child index falls out of
                // range, getChildAt returns null, and touchRow stays null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (blocked) {
                    // Intercepting the down routes the rest of the gesture to onTouchEvent, where
                    // the blocked flag swallows it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Consumes every event of a gesture whose down closed a row, and clears the flag when that
        // gesture ends.
        if (blocked) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                blocked = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // Example: starting from scroll 0, moving the finger 80 px left gives an offset of 80,
            // which setOffset clamps to the menu width; dragging back right lowers it.
            touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
            return true;
        }
        if (swiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            swiping = false;
            // Snaps open past half the menu width: with a 200 px menu, a scroll of 101 opens and a
            // scroll of 100 closes.
            if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                touchRow.open();
            } else {
                touchRow.close();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    // Closes every open row the touch is not on the menu of; true if one was closed.
    private boolean closeOpenRows(MotionEvent ev) {
        boolean closed = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isOpen()) {
                SwipeMenuLayout row = (SwipeMenuLayout) child;
                // The touch is on the menu when it is inside the row vertically and right of
                // getRight minus the scroll, which is where the menu starts on screen.
                boolean onMenu = ev.getY() >= row.getTop() && ev.getY() < row.getBottom()
                        && ev.getX() >= row.getRight() - row.getScrollX();
                if (!onMenu) {
                    row.close();
                    closed = true;
                }
            }
        }
        return closed;
    }

    // True once the gesture has become a horizontal swipe of a row with a menu.
    private boolean startSwipe(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // A vertical move past the slop marks the gesture as a list scroll for good, so it can
        // never become a swipe.
        if (dy > touchSlop && dy >= dx) {
            scrolling = true;
        }
        // A swipe needs a row with a non-empty menu and horizontal movement past the slop that is
        // at least as large as the vertical movement.
        if (scrolling || touchRow == null || touchRow.getMenuWidth() == 0 || dx <= touchSlop || dx < dy) {
            return false;
        }
        swiping = true;
        startOffset = touchRow.getScrollX();
        // Resets the origin so the row's offset grows from where the swipe began, instead of
        // jumping by the slop distance.
        downX = ev.getX();
        // Stops ancestor views from intercepting the rest of this drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Sends a cancel through the ListView's own touch handling so it stops treating the
        // gesture as a click or a list scroll.
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    private class MenuItemClickListener implements View.OnClickListener {
        final SwipeMenuLayout row;

        MenuItemClickListener(SwipeMenuLayout row) {
            this.row = row;
        }

        @Override
        public void onClick(View v) {
            // The item index is the tapped view's place in the menu, which matches the order the
            // items were added.
            int index = row.menuView.indexOfChild(v);
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
            }
            // Closes the row after every menu tap, whether or not a listener is set.
            row.close();
        }
    }

    private class MenuAdapter implements WrapperListAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is cast directly; a new row is created when none is given.
            SwipeMenuLayout row = (SwipeMenuLayout) convertView;
            if (row == null) {
                row = new SwipeMenuLayout(getContext());
            }
            // A recycled row may have been left open while showing a different item.
            row.close();
            // The inner adapter receives the row's previous content view to recycle.
            row.setContentView(adapter.getView(position, row.contentView, parent));
            int viewType = adapter.getItemViewType(position);
            // Rebuilds the menu only when the creator changed, there is no menu yet, or the
            // recycled row served another view type; otherwise the existing item views are kept.
            if (row.creator != menuCreator || row.menu == null || row.menu.getViewType() != viewType) {
                SwipeMenu menu = new SwipeMenu(viewType);
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row.creator = menuCreator;
                row.setMenu(menu, new MenuItemClickListener(row));
            }
            // Updated on every bind, so menu clicks report the row's current position.
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so the list recycles rows only among rows of the
            // same inner type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the inner adapter, so its data-change notifications refresh
            // this list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
