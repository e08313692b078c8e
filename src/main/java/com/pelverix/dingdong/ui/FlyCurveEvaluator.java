/*
 * Computes each frame's position for the fly-to-cart animation from fixed start and end pixel
 * points. The animator's own startValue and endValue are ignored.
 */
package com.pelverix.dingdong.ui;

import android.graphics.PointF;

// Quadratic Bezier curve from the start point to the end point.
class FlyCurveEvaluator implements com.nineoldandroids.animation.TypeEvaluator<PointF> {

    final SearchActivity activity;
    final int[] startPoint;
    final int controlX;
    final int[] endPoint;

    FlyCurveEvaluator(SearchActivity searchActivity, int[] startPoint, int controlX, int[] endPoint) {
        this.activity = searchActivity;
        this.startPoint = startPoint;
        this.controlX = controlX;
        this.endPoint = endPoint;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue,
                    PointF endValue) {
        PointF pointF = new PointF();
        // The control point is (-controlX / 2, min(startY, endY) - 300). The division is integer,
        // so controlX 401 gives -200. Example: with start (100, 800), end (600, 200) and controlX
        // 400, the control point is (-200, -100). At fraction 0.5, x = 25 - 100 + 150 = 75 and y =
        // 200 - 50 + 50 = 200.
        pointF.x = (1 - fraction) * (1 - fraction) * startPoint[0] + 2 * fraction * (1 - fraction)
                * (-controlX / 2) + fraction * fraction * endPoint[0];
        pointF.y = (1 - fraction) * (1 - fraction) * startPoint[1] + 2 * fraction * (1 - fraction)
                * (Math.min(startPoint[1], endPoint[1]) - 300) + fraction * fraction * endPoint[1];
        return pointF;
    }
}
