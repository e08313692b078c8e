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
    public void onChildClick(View view, View view2, Integer integer, Object object) {
        Goods goods = (Goods) object;
        if (DBHelper.getCurrentUser() == null) {
            DBHelper.addToLocalCart(new LocalCart(goods.getId(), goods.getName(), goods.getIco(), goods.getPrice(), goods.getOprice(), goods.getWeight(), goods.getDes(), 1, System.currentTimeMillis()));
            int[] start = new int[2];
            view2.getLocationInWindow(start);
            View layout = (View) view2.getParent().getParent();
            final ImageView imageView = (ImageView) layout.findViewById(R.id.image);
            Drawable drawable = imageView.getDrawable();
            activity.flyToCart(drawable, start);
        } else {
            if (NetworkUtils.showNetworkErrorToast()) ApiService.addToCartWithCallback(((Goods) object).getId(), DBHelper.getCurrentLocation().getXiaoquid(), 1, new CartAddFlyCallback(this, view2));
        }
        activity.recordGoodsClick(goods.getId());
    }

}
