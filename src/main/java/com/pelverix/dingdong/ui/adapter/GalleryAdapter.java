/*
 * RecyclerView adapter that shows the ico image of each Goods, one item_order_item view per entry.
 * OrderAdapter sets it on the horizontal goods strip of each order row.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.request.DisplayOptionsFactory;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context context;
    private List<Goods> goods;
    private LayoutInflater inflater;

    public GalleryAdapter(Context context, List<Goods> goods) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 实例化展示的view
         */
        View view = inflater.inflate(R.layout.item_order_item, parent, false);
        /**
         * 实例化viewholder
         */
        ViewHolder viewHolder = new ViewHolder(view);
        // Holding the ImageView in the holder spares a findViewById on each bind.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image is loaded asynchronously with the default display options. ImageViewAware is
        // built with false, so it does not check the view's actual measured size.
        ImageLoader.getInstance().displayImage(goods.get(position).getIco(), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(holder.image, false), DisplayOptionsFactory.createDefaultImageOptions());
    }


    @Override
    public int getItemCount() {
        // Reads the size of the list given to the constructor each time, so changes to that list
        // show after a notify.
        return goods.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
