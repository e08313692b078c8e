package com.pelverix.dingdong.ui;

import android.graphics.PointF;
import android.view.View;

class FlyAnimatorUpdateListener implements com.e.a.af.b_2 {

    final SearchActivity activity;
    final View target;

    FlyAnimatorUpdateListener(SearchActivity searchActivity, View target) {
        this.activity = searchActivity;
        this.target = target;
    }

    @Override
    public void a(com.e.a.af animation) {
        // The value is cast to PointF, so any other value type throws ClassCastException at each
        // update.
        PointF pointF = (PointF) animation.u();
        com.e.c.a_2.k(target, pointF.x);
        com.e.c.a_2.l(target, pointF.y);
    }
}
