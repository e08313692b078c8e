package com.pelverix.dingdong.ui;

import android.graphics.PointF;
import android.view.View;

/**
 * 购物车飞动画进度监听器

 */
class CustomSaleFlyUpdateListener implements com.e.a.af.b_2 {

    final CustomSaleActivity activity;
    final View view;

    CustomSaleFlyUpdateListener(CustomSaleActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void a(com.e.a.af animation) {
        // The animated value is cast to PointF, so the animator must produce PointF values. Each
        // update moves the view to that point.
        PointF point = (PointF) animation.u();
        com.e.c.a_2.k(view, point.x);
        com.e.c.a_2.l(view, point.y);
    }
}
