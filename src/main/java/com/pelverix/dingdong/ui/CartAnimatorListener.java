package com.pelverix.dingdong.ui;

import android.view.View;

import com.pelverix.dingdong.BaseApplication;

class CartAnimatorListener implements com.e.a.a_2.a_3 {

    final GoodsActivity activity;
    final View flyView;

    CartAnimatorListener(GoodsActivity activity1, View flyView1) {
        super();
        activity = activity1;
        flyView = flyView1;
    }

    @Override
    public void a(com.e.a.a_2 animator) {

    }

    @Override
    public void b(com.e.a.a_2 animator) {
        activity.overlayLayout.removeView(flyView);
        BaseApplication.cartCount++;
        activity.updateCartBadge2();
    }

    @Override
    public void c(com.e.a.a_2 animator) {

    }

    @Override
    public void d(com.e.a.a_2 animator) {

    }
}
