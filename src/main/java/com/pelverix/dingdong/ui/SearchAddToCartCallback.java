/*
 * Runs after the server accepts a signed-in add-to-cart from search. It finds the window position
 * of the clicked button and the product image in the same row, then starts the fly-to-cart
 * animation from there.
 */
package com.pelverix.dingdong.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.callback.ResultCallback;

class SearchAddToCartCallback implements ResultCallback {

    final View view;
    final SearchAddToCartListener listener;

    SearchAddToCartCallback(SearchAddToCartListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onResult(int result) {
        int[] start = new int[2];
        this.view.getLocationInWindow(start);
        // The image is looked up two parents above the clicked view, so the row layout must keep
        // R.id.image reachable from that ancestor.
        Drawable drawable = ((ImageView) ((View)this.view.getParent().getParent()).findViewById(R.id.image)).getDrawable();
        listener.activity.flyToCart(drawable, start);
    }

    @Override
    public void onFailure() {
    }
}
