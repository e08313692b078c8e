package com.pelverix.dingdong.ui;

import android.graphics.PointF;
import android.view.View;

import com.e.a.af;
import com.e.c.a_2;

/**
 * 更新小球的位置
 */
class BezierUpdateListener implements af.b_2 {
    final GoodsActivity activity;
    final View view;

    BezierUpdateListener(GoodsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void a(af animation) {
        // The animated value must be a PointF or this cast throws. Its x and y are passed to a_2.k
        // and a_2.l on every call.
        PointF vale = (PointF) animation.u();
        a_2.k(view, vale.x);
        a_2.l(view, vale.y);
    }

}
