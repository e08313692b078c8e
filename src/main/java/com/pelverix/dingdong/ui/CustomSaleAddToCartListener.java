/*
 * Handles the add-to-cart button on a goods row. With no logged-in user, the goods go into the
 * local cart and the fly-to-cart animation starts at once. With a user, the item is added by a
 * server request, and CustomSaleCartCallback plays the animation when the request returns.
 */
package com.pelverix.dingdong.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NetworkUtils;

/**
 * 加入购物车点击事件

 */
class CustomSaleAddToCartListener implements BaseListAdapter.ChildClickCallback {

    final CustomSaleActivity activity;

    CustomSaleAddToCartListener(CustomSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View v, View childView, Integer position, Object object) {
        if (DBHelper.getCurrentUser() == null) {
            Goods goods = (Goods) object;
            // Each tap stores a new LocalCart with quantity 1 and the current time in
            // milliseconds.
            LocalCart localCart = new LocalCart(goods.getId(), goods.getName(), goods.getIco(), goods.getPrice(),
                    goods.getOprice(), goods.getWeight(), goods.getDes(), 1, System.currentTimeMillis());
            DBHelper.addToLocalCart(localCart);
            int[] location = new int[2];
            childView.getLocationInWindow(location);
            // The row image is found two parents above the tapped child, so this depends on the
            // row layout's nesting and on an R.id.image view inside it.
            View parent = (View) childView.getParent().getParent();
            ImageView imageView = (ImageView) parent.findViewById(R.id.image);
            Drawable drawable = imageView.getDrawable();
            CustomSaleActivity.startFlyToCart(activity, drawable, location);
        } else {
            // The request is sent only if NetworkUtils.showNetworkErrorToast returns true;
            // otherwise the tap has no effect here.
            if (NetworkUtils.showNetworkErrorToast()) {
                ApiService.addToCartWithCallback(((Goods) object).getId(), DBHelper.getCurrentLocation().getXiaoquid(),
                        1, new CustomSaleCartCallback(this, childView));
            }
        }
    }
}
