package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.BaseApplication;

class FlyAnimatorListener implements com.e.a.a_2.a_3 {

    final SearchActivity activity;
    final View target;

    FlyAnimatorListener(SearchActivity searchActivity, View target) {
        this.activity = searchActivity;
        this.target = target;
    }

    @Override
    public void a(com.e.a.a_2 animation) {
    }

    @Override
    public void b(com.e.a.a_2 animation) {
        // The flying view is removed first; the shared cart count then grows by one for each
        // finished animation, not for each server reply.
        activity.overlayLayout.removeView(target);
        BaseApplication.cartCount++;
        activity.updateCartBadge3();
    }

    @Override
    public void c(com.e.a.a_2 animation) {
    }

    @Override
    public void d(com.e.a.a_2 animation) {
    }
}
