/*
 * Computes points on a quadratic Bezier curve for the fly-to-cart animation. It ignores the
 * animator's start and end values and uses the stored positions instead.
 */
package com.pelverix.dingdong.ui;

import android.graphics.PointF;

/**
 * 拖尾动画计算器

 */
class CustomSaleBezierEvaluator implements com.nineoldandroids.animation.TypeEvaluator<PointF> {

    final int[] startPos;
    final int offset;
    final int[] endPos;

    final CustomSaleActivity activity;

    CustomSaleBezierEvaluator(CustomSaleActivity activity, int[] startPos, int offset, int[] endPos) {
        this.activity = activity;
        this.startPos = startPos;
        this.offset = offset;
        this.endPos = endPos;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        // The control point is x = -offset/2 (integer division) and y = 300 above the higher of
        // the two points, so the path arcs upward. At fraction 0.5 the three weights are 0.25, 0.5
        // and 0.25.
        point.x = (1 - fraction) * (1 - fraction) * startPos[0] + 2 * fraction * (1 - fraction) * (-offset / 2) + fraction * fraction * endPos[0];
        point.y = (1 - fraction) * (1 - fraction) * startPos[1] + 2 * fraction * (1 - fraction) * (Math.min(startPos[1], endPos[1]) - 300) + fraction * fraction * endPos[1];
        return point;
    }
}
