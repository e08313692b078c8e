/*
 * Starts the fly-to-cart animation once a server add-to-cart request for a tapped goods item
 * succeeds. It takes the picture and the start point from the item's row.
 */
package com.pelverix.dingdong.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.callback.ResultCallback;

class GoodsImageFlyCallback implements ResultCallback {

    final GoodsItemClickListener itemListener;
    final View itemView;

    GoodsImageFlyCallback(GoodsItemClickListener goodsItemClickListener, View view) {
        super();
        itemListener = goodsItemClickListener;
        itemView = view;
    }

    @Override
    public void onResult(int count) {
        int[] start = new int[2];
        // The position is read when the result arrives, not when the item was tapped.
        itemView.getLocationInWindow(start);
        // The grandparent of itemView must contain R.id.image, or the lookup fails.
        View layout = (View) itemView.getParent().getParent();
        final ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        Drawable drawable = imageView.getDrawable();
        itemListener.activity.flyToCart(drawable, start);
    }

    @Override
    public void onFailure() {

    }

}
