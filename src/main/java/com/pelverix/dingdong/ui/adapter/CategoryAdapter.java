/*
 * List adapter for Category rows. Each row shows the category's ico image, loaded asynchronously
 * through the shared ImageLoader with the default display options, and the category's name.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.model.Category;
import com.pelverix.dingdong.request.DisplayOptionsFactory;

import java.util.List;

/**
 * 商品分类适配器
 */
public class CategoryAdapter extends BaseListAdapter<Category> {

    public CategoryAdapter(Context context, List<Category> categories) {
        super(context, categories);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Category category = items.get(position);

        // A recycled row keeps its layout. Both image and name are set on every call, so a reused
        // row shows the current category.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category, null);
        }

        ImageView image = (ImageView) ViewHolderUtil.findView(convertView,
                R.id.image);
        TextView name = (TextView) ViewHolderUtil.findView(convertView,
                R.id.name);

        // The load runs asynchronously, with display options from DisplayOptionsFactory.
        ImageLoader.getInstance().displayImage(category.getIco(), image,DisplayOptionsFactory.createDefaultImageOptions());
        name.setText(category.getName());

        return convertView;
    }

}
