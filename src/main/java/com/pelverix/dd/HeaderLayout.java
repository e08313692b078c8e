/*
 * Builds a fixed title bar in code from three LinearLayout slots placed in a RelativeLayout: a
 * left slot aligned to the parent's left, a centred title slot, and a right slot aligned right.
 * The constructor creates the permanent children: the back button in the left slot, then the image
 * button and text button in the right slot. It then calls init with DEFAULT_TITLE, which hides the
 * back button and the right slot. Callers choose a style with init and fill it through the
 * setTitleAnd... or setCustomView methods, which rely on the permanent children keeping their
 * child indexes because later views are removed by index.
 */
package com.pelverix.dd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: back button and custom views on the left, title (or a custom title view) in the
 * middle, an image or text action button and custom views on the right.
 */
public class HeaderLayout extends RelativeLayout {

    /**
     * Selects which sides init shows: LIFT means the left back button, RIGHT means the right slot,
     * DOUBLE means both, and DEFAULT_TITLE shows neither.
     */
    public enum ActionBarStyle {
        DEFAULT_TITLE, TITLE_LIFT_IMAGEBUTTON, TITLE_RIGHT_IMAGEBUTTON, TITLE_DOUBLE_IMAGEBUTTON
    }

    public interface OnBackClickListener {
        void onClick();
    }

    public interface HeaderLayoutListener {
        void onActionClick();
    }

    private final Button leftButton;
    private final LinearLayout leftLayout;
    private final LinearLayout titleLayout;
    private final TextView titleView;
    private final LinearLayout rightLayout;
    private final ImageButton rightImageButton;
    private final Button rightButton;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DensityUtil.dipToPx(10);

        // Child 0 of the left slot is always the back button; custom views added later follow it.
        leftLayout = newSlot(context);
        leftButton = new Button(context);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        leftButton.setPadding(padding, 0, padding, 0);
        leftButton.setText("返回");
        leftButton.setTextColor(Color.WHITE);
        leftLayout.addView(leftButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        titleLayout = newSlot(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleLayout.addView(titleView);
        // The title slot is centred on the whole bar, regardless of how wide the side slots are.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleLayout, titleParams);

        // Right slot children 0 and 1 are the image and text buttons; init and setCustomView(View,
        // int) remove only from index 2 onwards.
        rightLayout = newSlot(context);
        rightImageButton = new ImageButton(context);
        rightImageButton.setBackgroundColor(Color.TRANSPARENT);
        rightImageButton.setPadding(padding, 0, padding, 0);
        rightLayout.addView(rightImageButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        rightButton = new Button(context);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightLayout.addView(rightButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);

        init(ActionBarStyle.DEFAULT_TITLE);
    }

    private static LinearLayout newSlot(Context context) {
        LinearLayout slot = new LinearLayout(context);
        slot.setGravity(Gravity.CENTER_VERTICAL);
        return slot;
    }

    private static LinearLayout.LayoutParams slotParams(int width) {
        // A width of 0 means wrap content; any other value is passed through as pixels or a layout
        // constant, and the height always wraps.
        return new LinearLayout.LayoutParams(width == 0 ? LayoutParams.WRAP_CONTENT : width, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the children the style has and drops custom views added before.
     */
    public void init(ActionBarStyle style) {
        // For example, TITLE_DOUBLE_IMAGEBUTTON sets both flags and DEFAULT_TITLE sets neither.
        boolean left = style == ActionBarStyle.TITLE_LIFT_IMAGEBUTTON || style == ActionBarStyle.TITLE_DOUBLE_IMAGEBUTTON;
        boolean right = style == ActionBarStyle.TITLE_RIGHT_IMAGEBUTTON || style == ActionBarStyle.TITLE_DOUBLE_IMAGEBUTTON;
        leftButton.setVisibility(left ? VISIBLE : GONE);
        // Keeps only the back button at index 0; when there are no extra children the number
        // removed is zero.
        leftLayout.removeViews(1, leftLayout.getChildCount() - 1);
        titleLayout.removeAllViews();
        // Restores the built-in title view in case setCustomView replaced it.
        titleLayout.addView(titleView);
        rightLayout.removeViews(2, rightLayout.getChildCount() - 2);
        // The right slot may become visible here, but both action buttons stay hidden until a
        // setTitleAndRight... call picks one.
        rightLayout.setVisibility(right ? VISIBLE : GONE);
        rightImageButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);
    }

    public void setDefaultTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleAndLeftImageButton(String title, int imageResId, final OnBackClickListener listener) {
        titleView.setText(title);
        // Places the image to the left of the button text; the back button stays hidden unless
        // init chose a style with a left side.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(imageResId, 0, 0, 0);
        // Each call replaces the previous click listener, and a null listener makes taps do
        // nothing.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setTitleAndRightButton(String title, int backgroundResId, String buttonText, HeaderLayoutListener listener) {
        titleView.setText(title);
        rightButton.setBackgroundResource(backgroundResId);
        rightButton.setText(buttonText);
        showRightAction(rightButton, listener);
    }

    public void setTitleAndRightImageButton(String title, int imageResId, HeaderLayoutListener listener) {
        titleView.setText(title);
        rightImageButton.setImageResource(imageResId);
        showRightAction(rightImageButton, listener);
    }

    public void setCustomTitleAndRightImageButton(View view, int imageResId, HeaderLayoutListener listener) {
        setCustomView(view);
        rightImageButton.setImageResource(imageResId);
        showRightAction(rightImageButton, listener);
    }

    private void showRightAction(View button, final HeaderLayoutListener listener) {
        // Shows the right slot even under a style without a right side, and leaves exactly the
        // given button visible.
        rightLayout.setVisibility(VISIBLE);
        rightImageButton.setVisibility(button == rightImageButton ? VISIBLE : GONE);
        rightButton.setVisibility(button == rightButton ? VISIBLE : GONE);
        // Replaces any earlier listener on this button.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick();
                }
            }
        });
    }

    /**
     * Puts a view in the middle in place of the title.
     */
    public void setCustomView(View view) {
        titleLayout.removeAllViews();
        // Also removes the built-in title view; init puts it back.
        titleLayout.addView(view, slotParams(0));
    }

    /**
     * Puts a view on the right in place of the action buttons; width 0 wraps the content.
     */
    public void setCustomView(final View view, int width) {
        rightImageButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);
        // Drops earlier custom right views but keeps the two built-in buttons at indexes 0 and 1.
        rightLayout.removeViews(2, rightLayout.getChildCount() - 2);
        addRightCustomView(view, width);
        // An image's description is shown as the word of a button that taps it.
        if (view instanceof ImageView && view.getContentDescription() != null) {
            // The text button precedes the custom view in the slot, so the description appears to
            // its left.
            rightButton.setText(view.getContentDescription());
            rightButton.setBackgroundColor(Color.TRANSPARENT);
            showRightAction(rightButton, new HeaderLayoutListener() {
                @Override
                public void onActionClick() {
                    // Tapping the text forwards a click to the image view itself, so the image's
                    // own click listener runs.
                    view.performClick();
                }
            });
        }
    }

    public void addCustomView(View view, int width) {
        // Appended after the back button and any earlier custom views; the next init removes it.
        leftLayout.addView(view, slotParams(width));
    }

    public void addRightCustomView(View view, int width) {
        // Shows the right slot regardless of the style chosen by init.
        rightLayout.setVisibility(VISIBLE);
        rightLayout.addView(view, slotParams(width));
    }
}
