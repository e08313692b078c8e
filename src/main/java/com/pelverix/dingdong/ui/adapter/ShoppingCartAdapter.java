/*
 * Binds cart Goods into rows with an image, name, price, weight, count, minus/add controls, a
 * selection marker and an unavailable mask. Every visual state is set in both branches because
 * ListView hands back recycled rows. Their children are cached by ViewHolderUtil.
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

public class ShoppingCartAdapter extends BaseListAdapter<Goods> {
    /**
     * Set once from the constructor.
     */
    private boolean selectable = false;

    public ShoppingCartAdapter(final Context context, final List<Goods> list, final boolean selectable) {
        super(context, list);
        this.selectable = selectable;
    }

    @Override
    public View getItemView(final int position, View convertView, final ViewGroup viewGroup) {
        final Goods goods = items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shopping_list, null);
        }
        final ImageView mask = ViewHolderUtil.findView(convertView, R.id.mask);
        final TextView maskLack = ViewHolderUtil.findView(convertView, R.id.mask_lack);
        final View selected = ViewHolderUtil.findView(convertView, R.id.selected);
        final ImageView image = ViewHolderUtil.findView(convertView, R.id.image);
        final TextView name = ViewHolderUtil.findView(convertView, R.id.name);
        final TextView price = ViewHolderUtil.findView(convertView, R.id.price);
        final TextView weight = ViewHolderUtil.findView(convertView, R.id.weight);
        final TextView minus = ViewHolderUtil.findView(convertView, R.id.minus);
        final TextView add = ViewHolderUtil.findView(convertView, R.id.add);
        final TextView num = ViewHolderUtil.findView(convertView, R.id.num);
        ImageLoader.getInstance().displayImage(goods.getIco(), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(image, false), DisplayOptionsFactory.createDefaultImageOptions());
        name.setText(goods.getName());
        price.setText(String.format(context.getResources().getString(R.string.rmb), goods.getPrice()));
        weight.setText(goods.getWeight());
        num.setText(goods.getCount() + "");
        // The goods' own selection is applied first, so the unavailable branch below can override
        // it.
        selected.setSelected(goods.isSelected());
        // Status 0 or below marks the item unavailable. For example, status 0 with isSelected()
        // true still shows the mask and an unselected marker.
        if (goods.getStatus() <= 0) {
            mask.setVisibility(View.VISIBLE);
            maskLack.setVisibility(View.VISIBLE);
            // Only the view changes here; the Goods object keeps its selected flag.
            selected.setSelected(false);
        } else {
            mask.setVisibility(View.GONE);
            maskLack.setVisibility(View.GONE);
        }
        // For a list of three, only position 2 hides its divider; positions 0 and 1 show it again
        // even if recycled from a last row.
        if (position == items.size() - 1) {
            ViewHolderUtil.findView(convertView, R.id.divider).setVisibility(View.GONE);
        } else {
            ViewHolderUtil.findView(convertView, R.id.divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
