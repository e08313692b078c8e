/*
 * Runs the fly-to-cart animation on the listener's activity after the server accepts an
 * add-to-cart made from the goods grid.
 */
package com.pelverix.dingdong.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.callback.ResultCallback;

class CartAddFlyCallback implements ResultCallback {

    final AddToCartListener listener;
    final View view;

    CartAddFlyCallback(AddToCartListener addToCartListener, View view) {
        listener = addToCartListener;
        this.view = view;
    }

    @Override
    public void onResult(int count) {
        // The location is read when the result arrives, so the flight starts wherever the button
        // sits at that moment, not where it was at click time.
        int[] start = new int[2];
        view.getLocationInWindow(start);
        // Expects the button's grandparent to contain R.id.image; that image's current drawable
        // becomes the flying picture.
        View layout = (View) view.getParent().getParent();
        final ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        Drawable drawable = imageView.getDrawable();
        listener.activity.flyToCart(drawable, start);
    }

    @Override
    public void onFailure() {

    }

}
