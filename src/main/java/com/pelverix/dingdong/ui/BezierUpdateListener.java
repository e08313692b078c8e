package com.pelverix.dingdong.ui;

import android.graphics.PointF;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 更新小球的位置
 */
class BezierUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GoodsActivity activity;
    final View view;

    BezierUpdateListener(GoodsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a PointF or this cast throws. Its x and y are passed to
        // ViewHelper.setX and ViewHelper.setY on every call.
        PointF point = (PointF) animation.getAnimatedValue();
        ViewHelper.setX(view, point.x);
        ViewHelper.setY(view, point.y);
    }

}
