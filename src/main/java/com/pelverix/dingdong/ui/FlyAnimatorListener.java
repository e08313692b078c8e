/*
 * Finish handler for the item that flies into the cart on the search screen. When the flight ends
 * it removes the flying view from the overlay, raises the shared BaseApplication.cartCount, and
 * redraws the cart badge.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.BaseApplication;

class FlyAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final SearchActivity activity;
    final View target;

    FlyAnimatorListener(SearchActivity searchActivity, View target) {
        this.activity = searchActivity;
        this.target = target;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.overlayLayout.removeView(target);
        // The count rises here rather than when the item is added, so the badge changes at the
        // moment the view lands.
        BaseApplication.cartCount++;
        activity.refreshCartBadge();
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
