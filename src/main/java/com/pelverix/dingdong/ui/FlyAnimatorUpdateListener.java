/*
 * On each animation frame, moves the flying view to the point the animator's evaluator produced.
 * ViewHelper sets absolute x and y, so the view traces the curve from FlyCurveEvaluator.
 */
package com.pelverix.dingdong.ui;

import android.graphics.PointF;
import android.view.View;

class FlyAnimatorUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final SearchActivity activity;
    final View target;

    FlyAnimatorUpdateListener(SearchActivity searchActivity, View target) {
        this.activity = searchActivity;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The animated value must be a PointF, or this cast throws ClassCastException.
        PointF pointF = (PointF) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setX(target, pointF.x);
        com.nineoldandroids.view.ViewHelper.setY(target, pointF.y);
    }
}
