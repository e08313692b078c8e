/*
 * Computes points along a quadratic Bezier curve from startCoords to endCoords for a PointF
 * animation; the control point sits at x = -x_offset / 2 and 300 above the smaller start or end y.
 */
package com.pelverix.dingdong.ui;

import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * 贝塞尔曲线取点
 */
class BezierEvaluator implements TypeEvaluator<PointF> {
    final GoodsActivity activity;
	private int[] endCoords;
	private int[] startCoords;
	private int x_offset;

    BezierEvaluator(GoodsActivity activity, int[] startCoords, int x_offset, int[] endCoords) {
        this.activity = activity;
        this.startCoords = startCoords;
        this.x_offset = x_offset;
        this.endCoords = endCoords;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        // Uses (1-t)^2·P0 + 2t(1-t)·P1 + t^2·P2, so fraction 0 gives startCoords and 1 gives
        // endCoords. -x_offset / 2 is integer division, so an x_offset of 7 gives a control x of
        // -3.
        point.x = (1 - fraction) * (1 - fraction) * startCoords[0]
                + 2 * fraction * (1 - fraction) * (-x_offset / 2)
                + fraction * fraction * endCoords[0];
        point.y = (1 - fraction) * (1 - fraction) * startCoords[1]
                + 2 * fraction * (1 - fraction) * (Math.min(startCoords[1], endCoords[1]) - 300)
                + fraction * fraction * endCoords[1];
        return point;
    }
}
