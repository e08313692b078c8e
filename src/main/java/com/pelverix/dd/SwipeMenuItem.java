/*
 * Holds the look of one swipe-menu entry and builds a fresh centred, clickable TextView from it on
 * each createView call. SwipeMenuLayout calls createView once per item whenever a menu is set, and
 * sizes the view by getWidth.
 */
package com.pelverix.dd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    /**
     * Width in pixels used as the item view's layout width; if left at 0, the item takes no width.
     */
    private int width;
    private String title;
    private int titleSize;
    private int titleColor = Color.BLACK;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int sp) {
        this.titleSize = sp;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    TextView createView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        ViewCompat.setBackground(view, background);
        view.setText(title);
        // A size of 0 or less keeps the TextView's default text size.
        if (titleSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        view.setTextColor(titleColor);
        view.setClickable(true);
        return view;
    }

    int getWidth() {
        return width;
    }
}
