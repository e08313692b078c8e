/*
 * Lays out a row as two children: the content view filling the row's width, and the menu
 * LinearLayout placed just past the right edge. Scrolling the layout horizontally by up to the
 * menu's width reveals the menu. SwipeMenuListView's adapter sets the content view, menu, creator
 * and position on each getView, and the list's touch code drives setOffset, open and close. The
 * menu's width is known only after measurement, because the menu is measured at its unconstrained
 * width.
 */
package com.pelverix.dd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One row of a SwipeMenuListView: the adapter's row view, with the menu view (one clickable
 * view per menu item, in menu order) laid out to its right and revealed by scrolling.
 */
public class SwipeMenuLayout extends ViewGroup {

    View contentView;
    final LinearLayout menuView;
    SwipeMenu menu;
    SwipeMenuCreator creator;
    int position;

    SwipeMenuLayout(Context context) {
        super(context);
        menuView = new LinearLayout(context);
        addView(menuView);
    }

    void setContentView(View view) {
        // Skipping the same view avoids removing and re-adding a recycled content view.
        if (contentView == view) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // Index 0 keeps the content view ahead of the menu view.
        addView(view, 0);
    }

    void setMenu(SwipeMenu menu, View.OnClickListener itemClickListener) {
        this.menu = menu;
        menuView.removeAllViews();
        for (SwipeMenuItem item : menu.items) {
            View itemView = item.createView();
            itemView.setOnClickListener(itemClickListener);
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    public View getMenuView() {
        return menuView;
    }

    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    void setOffset(int offset) {
        // Clamps to the range 0 to the menu width; for example, an offset of 300 with a 200 px
        // menu scrolls to 200, and negative offsets close the row.
        scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
    }

    public void open() {
        setOffset(getMenuWidth());
    }

    public void close() {
        scrollTo(0, 0);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires setContentView to have been called first; without layout params the content
        // view falls back to matching the width and wrapping the height.
        LayoutParams lp = contentView.getLayoutParams();
        int width = lp == null ? LayoutParams.MATCH_PARENT : lp.width;
        int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
        contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, width),
                getChildMeasureSpec(heightMeasureSpec, 0, height));
        int rowWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = contentView.getMeasuredHeight();
        // Measured at its natural width and at exactly the content's height, so the item
        // backgrounds fill the row.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(rowWidth, rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        contentView.layout(0, 0, width, b - t);
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
    }
}
