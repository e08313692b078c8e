/*
 * When the animation ends, removes the animated view from the activity's animLayer, increments the
 * shared BaseApplication.cartCount and has the activity redraw the count; start, cancel and repeat
 * do nothing here.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.pelverix.dingdong.BaseApplication;

/**
 * 抛物落地
 */
class FlyAnimEndListener implements Animator.AnimatorListener {
    final CustomSaleActivity activity;
	final View view;

	FlyAnimEndListener(CustomSaleActivity activity, View view) {
        this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.animLayer.removeView(view);
		// The increment comes before refreshCartCount so that the refresh reads the new value.
		BaseApplication.cartCount++;
		activity.refreshCartCount();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
