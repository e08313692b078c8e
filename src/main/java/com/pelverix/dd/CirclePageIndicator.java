/*
 * Draws a row of outlined circles, one per adapter page of the attached ViewPager, and a filled
 * circle whose position is interpolated between pages from scroll callbacks. Until setViewPager is
 * called the page count is zero, so measurement reserves a single diameter plus padding and onDraw
 * draws nothing. The view registers itself as the pager's page-change listener. For scroll events
 * it updates its own position state and redraws, and it forwards every callback to the optional
 * listener given to setOnPageChangeListener.
 */
package com.pelverix.dd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of a ViewPager: outlined circles, with a filled one that follows the
 * current page while it scrolls.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels, computed once at construction; circle centres are spaced three radii
     * apart, which leaves one radius of gap between neighbouring circles.
     */
    private final float radius = DensityUtil.dipToPx(4);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Page index and fractional offset from the last onPageScrolled; their sum places the filled
     * circle along the row.
     */
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dipToPx(1));
        strokePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Seeds the position so the filled circle is right before the first scroll callback
        // arrives; requestLayout is needed because the measured width depends on the page count.
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        // Zero when no pager or adapter is set, which both measurement and drawing rely on to stay
        // empty.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float diameter = radius * 2 + strokePaint.getStrokeWidth();
        // Example at density 2: radius 8 and stroke 2 give diameter 18, and 4 pages add 3 gaps of
        // 24, so the width is 90 plus padding; max(0, ...) keeps zero pages from producing a
        // negative width.
        int width = (int) (diameter + radius * 3 * Math.max(0, getCount() - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) diameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 3;
        // Centres the row: the first-to-last centre span is spacing*(count-1), and the leftover
        // content width is split equally on both sides.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - spacing * (count - 1)) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, strokePaint);
        }
        // Drawn after the outlines so it covers them; for example, at page 1 with offset 0.5 it
        // sits halfway between the second and third circles.
        canvas.drawCircle(left + (currentPage + pageOffset) * spacing, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
