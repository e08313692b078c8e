/*
 * Binds Goods items into rows that show an image, name, weight, price and count. Rows are recycled
 * by ListView, and ViewHolderUtil caches each row's child views on the row itself. So each call
 * must set every field again for the item at that position.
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

public class GoodsListAdapter extends BaseListAdapter<Goods> {
    public GoodsListAdapter(final Context context, final List<Goods> list) {
        super(context, list);
    }

    @Override
    public View getItemView(final int position, View convertView, final ViewGroup viewGroup) {
        final Goods goods = items.get(position);
        // Only a fresh row is inflated; a recycled convertView keeps its cached children.
        // Inflating with a null parent ignores the root's layout params.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_list, null);
        }
        final ImageView image = ViewHolderUtil.findView(convertView, R.id.image);
        final TextView name = ViewHolderUtil.findView(convertView, R.id.name);
        final TextView weight = ViewHolderUtil.findView(convertView, R.id.weight);
        final TextView price = ViewHolderUtil.findView(convertView, R.id.price);
        final TextView num = ViewHolderUtil.findView(convertView, R.id.num);
        name.setText(goods.getName());
        // R.string.rmb is a format string, and the price is placed into it by String.format.
        price.setText(String.format(context.getResources().getString(R.string.rmb), goods.getPrice()));
        weight.setText(goods.getWeight());
        // Appending "" turns the count into text, so setText never reads it as a resource id.
        num.setText(goods.getCount() + "");
        // The loader fetches the icon URL into this ImageView with the default options. The false
        // flag tells it not to check the view's actual size.
        ImageLoader.getInstance().displayImage(goods.getIco(), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(image, false), DisplayOptionsFactory.createDefaultImageOptions());
        // Only the last row hides its divider. The else must restore it (to
        // View.VISIBLE) because a recycled row may arrive hidden.
        if (position == items.size() - 1) {
            ViewHolderUtil.findView(convertView, R.id.divider).setVisibility(View.GONE);
        } else {
            ViewHolderUtil.findView(convertView, R.id.divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
