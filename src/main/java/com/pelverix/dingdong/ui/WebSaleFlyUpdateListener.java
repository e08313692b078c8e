/*
 * On every frame of the web sale fly-to-cart animation, places the view at the PointF the animator
 * computed, setting x and y separately through ViewHelper.
 */
package com.pelverix.dingdong.ui;

import android.graphics.PointF;
import android.view.View;

/**
 * 购物车飞动画进度监听器

 */
class WebSaleFlyUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final WebSaleActivity activity;
    final View view;

    WebSaleFlyUpdateListener(WebSaleActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setX(view, point.x);
        com.nineoldandroids.view.ViewHelper.setY(view, point.y);
    }
}
