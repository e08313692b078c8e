/*
 * Animator listener that finishes a fly-to-cart flight on the goods screen. When the flight ends
 * it removes the temporary flying view from the overlay, adds one item to the shared cart total
 * and refreshes the badge.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.BaseApplication;

class CartAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final GoodsActivity activity;
    final View flyView;

    CartAnimatorListener(GoodsActivity activity, View flyView) {
        this.activity = activity;
        this.flyView = flyView;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        activity.overlayLayout.removeView(flyView);
        // Adds exactly one per finished flight, matching the quantity of 1 used by both add paths.
        BaseApplication.cartCount++;
        activity.refreshCartBadge();
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

    }
}
