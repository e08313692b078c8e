/*
 * Add-to-cart button in search results, with two paths. Guests get the item written straight into
 * the local cart and see the animation at once. Signed-in users go through the server and see the
 * animation only after SearchAddToCartCallback reports success.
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

class SearchAddToCartListener implements BaseListAdapter.ChildClickCallback {

    final SearchActivity activity;

    SearchAddToCartListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onChildClick(View parent, View view, Integer id, Object item) {
        // No current user means a guest, whose cart lives only in local storage.
        if (DBHelper.getCurrentUser() == null) {
            Goods goods = (Goods) item;
            // The entry copies the goods fields, with quantity 1 and the current time in
            // milliseconds.
            LocalCart localCart = new LocalCart(goods.getId(), goods.getName(), goods.getIco(), goods.getPrice(), goods.getOprice(), goods.getWeight(), goods.getDes(), 1, System.currentTimeMillis());
            DBHelper.addToLocalCart(localCart);
            int[] start = new int[2];
            view.getLocationInWindow(start);
            // Same lookup as in SearchAddToCartCallback: the row image sits under the clicked
            // view's grandparent.
            Drawable drawable = ((ImageView) ((View)view.getParent().getParent()).findViewById(R.id.image)).getDrawable();
            activity.flyToCart(drawable, start);
        } else {
            // The request is sent only when showNetworkErrorToast returns true. Otherwise nothing
            // is added and no animation runs.
            if (NetworkUtils.showNetworkErrorToast()) {
                ApiService.addToCartWithCallback(((Goods) item).getId(), DBHelper.getCurrentLocation().getXiaoquid(), 1, new SearchAddToCartCallback(this, view));
            }
        }
    }
}
