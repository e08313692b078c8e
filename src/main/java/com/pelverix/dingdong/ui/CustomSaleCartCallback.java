/*
 * Result callback for the server add-to-cart request. When a result arrives, it finds the row
 * image two parents above the button and starts the fly-to-cart animation from the button's window
 * position. The result value itself is not examined.
 */
package com.pelverix.dingdong.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.callback.ResultCallback;

/**
 * 加入购物车成功后播放动画
 */
class CustomSaleCartCallback implements ResultCallback {

    final CustomSaleAddToCartListener parent;
    final View view;

    CustomSaleCartCallback(CustomSaleAddToCartListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onResult(int result) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View v = (View) view.getParent().getParent();
        ImageView imageView = (ImageView) v.findViewById(R.id.image);
        Drawable drawable = imageView.getDrawable();
        CustomSaleActivity.startFlyToCart(parent.activity, drawable, location);
    }

    @Override
    public void onFailure() {

    }
}
