package com.pelverix.dingdong.ui;

import android.view.View;

/**
 * 购物车飞动画结束监听器

 */
class WebSaleFlyAnimatorListener implements com.e.a.a_2.a_3 {

    final WebSaleActivity activity;
    final View view;

    WebSaleFlyAnimatorListener(WebSaleActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void a(com.e.a.a_2 animation) {

    }

    /**
     * Only b removes the flying view from flyLayer. The other callbacks leave it attached.
     */
    @Override
    public void b(com.e.a.a_2 animation) {
        activity.flyLayer.removeView(view);
    }

    @Override
    public void c(com.e.a.a_2 animation) {

    }

    @Override
    public void d(com.e.a.a_2 animation) {

    }
}
