/*
 * List adapter for HomeSale entries that shows only each entry's img in an ImageView, loaded
 * asynchronously by ImageLoader with the default display options.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.model.HomeSale;
import com.pelverix.dingdong.request.DisplayOptionsFactory;

import java.util.List;

/**
 * 首页优惠适配器
 */
public class HomeSaleAdapter extends BaseListAdapter<HomeSale> {

    public HomeSaleAdapter(Context context, List<HomeSale> homeSales) {
        super(context, homeSales);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        HomeSale homeSale = items.get(position);

        // A recycled row keeps its layout, and the image is requested again on every call for the
        // current entry.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_sale, null);
        }

        ImageView image = (ImageView) ViewHolderUtil.findView(convertView, R.id.image);
        ImageLoader.getInstance().displayImage(homeSale.getImg(), image, DisplayOptionsFactory.createDefaultImageOptions());

        return convertView;
    }

}
