/*
 * List adapter for Goods rows. Each row shows the name, the price placed into the rmb string
 * resource, the weight text, and the ico image loaded asynchronously by ImageLoader.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.request.DisplayOptionsFactory;

import java.util.List;

/**
 * 商品适配器
 */
public class GoodsAdapter extends BaseListAdapter<Goods> {

    public GoodsAdapter(Context context, List<Goods> goods) {
        super(context, goods);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Goods goods = items.get(position);

        // A recycled row keeps its layout; every field is set again on each call for the current
        // goods.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods, null);
        }

        ImageView image = (ImageView) ViewHolderUtil.findView(convertView,
                R.id.image);
        TextView name = (TextView) ViewHolderUtil.findView(convertView,
                R.id.name);
        TextView price = (TextView) ViewHolderUtil.findView(convertView,
                R.id.price);
        TextView weight = (TextView) ViewHolderUtil.findView(convertView,
                R.id.weight);

        name.setText(goods.getName());
        // The rmb string is used as a format pattern with getPrice() filling its placeholder, so
        // its specifier must suit the price's type or String.format throws.
        price.setText(String.format(context.getResources().
                getString(R.string.rmb), goods.getPrice()));
        weight.setText(goods.getWeight());

        // Wraps the view in ImageViewAware with false, so the loader does not check the view's
        // actual size; the default options come from DisplayOptionsFactory.
        ImageLoader.getInstance().displayImage(
                goods.getIco(),
                new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(image, false),
                DisplayOptionsFactory.createDefaultImageOptions());

        return convertView;
    }

}
