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
 * Cart rows. Every view is rebound on each call since convertView can come from another item.
 */
public class ShoppingCartAdapter extends BaseListAdapter<Goods> {
    private boolean selectable = false;

    public ShoppingCartAdapter(final Context context, final List<Goods> list, final boolean selectable) {
        super(context, list);
        this.selectable = selectable;
    }

    @Override
    public View getItemView(final int n, View convertView, final ViewGroup viewGroup) {
        final Goods goods = items.get(n);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shopping_list, null);
        }
        final ImageView imageView = ViewHolderUtil.findView(convertView, R.id.mask);
        final TextView textView = ViewHolderUtil.findView(convertView, R.id.mask_lack);
        final View view = ViewHolderUtil.findView(convertView, R.id.selected);
        final ImageView imageView2 = ViewHolderUtil.findView(convertView, R.id.image);
        final TextView textView2 = ViewHolderUtil.findView(convertView, R.id.name);
        final TextView textView3 = ViewHolderUtil.findView(convertView, R.id.price);
        final TextView textView4 = ViewHolderUtil.findView(convertView, R.id.weight);
        final TextView textView5 = ViewHolderUtil.findView(convertView, R.id.minus);
        final TextView textView6 = ViewHolderUtil.findView(convertView, R.id.add);
        final TextView textView7 = ViewHolderUtil.findView(convertView, R.id.num);
        ImageLoader.getInstance().displayImage(goods.getIco(), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView2, false), DisplayOptionsFactory.createDefaultImageOptions());
        textView2.setText(goods.getName());
        textView3.setText(String.format(context.getResources().getString(R.string.rmb), goods.getPrice()));
        textView4.setText(goods.getWeight());
        textView7.setText(goods.getCount() + "");
        // This must run before the status check so that an unavailable item can override it.
        view.setSelected(goods.isSelected());
        // Status 0 or below shows the mask and the lack label and forces the row unselected on
        // screen. goods.isSelected() itself is left unchanged.
        if (goods.getStatus() <= 0) {
            imageView.setVisibility(0);
            textView.setVisibility(0);
            view.setSelected(false);
        } else {
            imageView.setVisibility(8);
            textView.setVisibility(8);
        }
        // Last row hides its divider; the else resets it on recycled rows.
        if (n == items.size() - 1) {
            ViewHolderUtil.findView(convertView, R.id.divider).setVisibility(8);
        } else {
            ViewHolderUtil.findView(convertView, R.id.divider).setVisibility(0);
        }
        return convertView;
    }
}
