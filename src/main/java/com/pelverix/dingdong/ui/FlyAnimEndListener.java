package com.pelverix.dingdong.ui;

import android.view.View;

import com.e.a.a_2;
import com.pelverix.dingdong.BaseApplication;

/**
 * 抛物落地
 */
class FlyAnimEndListener implements a_2.a_3 {
    final CustomSaleActivity activity;
	final View view;

	FlyAnimEndListener(CustomSaleActivity activity, View view) {
        this.activity = activity;
		this.view = view;
	}

	@Override
	public void a(a_2 animation) {
	}

	@Override
	public void b(a_2 animation) {
		// The view is removed from animLayer first, then the cart count goes up by one per call
		// before refreshCartCount shows it.
		activity.animLayer.removeView(view);
		BaseApplication.cartCount++;
		activity.refreshCartCount();
	}

	@Override
	public void c(a_2 animation) {
	}

	@Override
	public void d(a_2 animation) {
	}

}
