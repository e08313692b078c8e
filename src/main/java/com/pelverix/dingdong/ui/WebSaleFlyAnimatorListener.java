/*
 * Detaches the given flying view from activity.flyLayer when the fly-to-cart animation ends.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

/**
 * 购物车飞动画结束监听器

 */
class WebSaleFlyAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final WebSaleActivity activity;
    /**
     * Each listener holds a single view, so every flying view needs its own instance.
     */
    final View view;

    WebSaleFlyAnimatorListener(WebSaleActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    /**
     * Only onAnimationEnd removes the flying view from flyLayer. The other callbacks leave it attached.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.flyLayer.removeView(view);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
}
