/*
 * Handles the add-to-cart button inside a goods grid row. A guest's item is saved straight into
 * the local cart database, and the fly-to-cart animation starts at once. A signed-in user's click
 * sends a server request instead, and its success callback runs the same animation. The click is
 * recorded on the activity in both cases.
 */
package com.pelverix.dingdong.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NetworkUtils;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;

class AddToCartListener implements BaseListAdapter.ChildClickCallback {

    final GoodsActivity activity;

    AddToCartListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(View parentView, View childView, Integer position, Object object) {
        Goods goods = (Goods) object;
        if (DBHelper.getCurrentUser() == null) {
            // On the guest path the quantity is fixed at 1, and the current time in milliseconds
            // is stored as the entry's timestamp.
            DBHelper.addToLocalCart(new LocalCart(goods.getId(), goods.getName(), goods.getIco(), goods.getPrice(), goods.getOprice(), goods.getWeight(), goods.getDes(), 1, System.currentTimeMillis()));
            int[] start = new int[2];
            childView.getLocationInWindow(start);
            // The button's grandparent must be the row layout holding R.id.image, or the cast or
            // the lookup fails.
            View layout = (View) childView.getParent().getParent();
            final ImageView imageView = (ImageView) layout.findViewById(R.id.image);
            Drawable drawable = imageView.getDrawable();
            activity.flyToCart(drawable, start);
        } else {
            // The request is sent only when NetworkUtils.showNetworkErrorToast() returns true; the
            // flight then starts from CartAddFlyCallback, not here.
            if (NetworkUtils.showNetworkErrorToast()) ApiService.addToCartWithCallback(goods.getId(), DBHelper.getCurrentLocation().getXiaoquid(), 1, new CartAddFlyCallback(this, childView));
        }
        activity.recordGoodsClick(goods.getId());
    }

}
