/*
 * List adapter whose items are each a List of ClickLayout entries. A list with one entry becomes a
 * single row; a longer list becomes a grouped row with one child view per entry inside a
 * LinearLayout container. Each entry shows an optional image, a title and a subtitle, and clicking
 * it passes the entry's id to the ItemClickCallback given at construction. The two view types keep
 * ListView from handing a grouped row to a single entry, or the other way round.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.model.ClickLayout;

import java.util.List;

public class ClickLayoutAdapter extends BaseListAdapter<List<ClickLayout>> {

    /**
     * May be null; clicks are then dropped in ClickLayoutItemListener.
     */
    private ItemClickCallback listener;

    public interface ItemClickCallback {
        public void onItemClick(int id);
    }

    public ClickLayoutAdapter(Context context, List<List<ClickLayout>> clickLayouts, ItemClickCallback listener) {
        super(context, clickLayouts);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 0: single item, 1: group of several items
        return items.get(position).size() > 1 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values that getItemViewType returns, 0 and 1, so ListView keeps a
        // separate recycle pool for each type.
        return 2;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        List<ClickLayout> clickLayouts = items.get(position);

        // Layouts are inflated only for fresh rows. Recycling is per type, so a reused convertView
        // already has the layout that matches this position.
        if (convertView == null) {
            if (getItemViewType(position) > 0) {
                convertView = inflater.inflate(R.layout.item_click_layout_more, null);
            } else {
                convertView = inflater.inflate(R.layout.item_click_layout, null);
            }
        }

        if (getItemViewType(position) > 0) {
            LinearLayout container = (LinearLayout) ViewHolderUtil.findView(convertView, R.id.container);
            // When the container already holds as many children as there are entries, those
            // children are refilled in place. For example, a recycled row with 3 children showing
            // a 3-entry group needs no inflation.
            if (container.getChildCount() == clickLayouts.size()) {
                for (int i = 0; i < clickLayouts.size(); i++) {
                    View itemView = container.getChildAt(i);
                    ImageView image = (ImageView) itemView.findViewById(R.id.image);
                    TextView title = (TextView) itemView.findViewById(R.id.title);
                    TextView title_sub = (TextView) itemView.findViewById(R.id.title_sub);

                    // An image resource of 0 or less means no image, and the ImageView is set to
                    // GONE.
                    if (clickLayouts.get(i).getImageRes() <= 0) {
                        image.setVisibility(View.GONE);
                    } else {
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(clickLayouts.get(i).getImageRes());
                    }
                    title.setText(clickLayouts.get(i).getTitle());
                    title_sub.setText(clickLayouts.get(i).getTitle_sub());

                    // Dividers go between entries but not after the last one; with 3 entries,
                    // children 0 and 1 show a divider.
                    if (i != clickLayouts.size() - 1) {
                        itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                    }

                    // A new listener on each bind makes the click report this entry's id.
                    itemView.setOnClickListener(new ClickLayoutItemListener(clickLayouts.get(i).getId()));
                }
            } else {
                // a recycled row may hold the items of a group of another size
                container.removeAllViews();
                for (int i = 0; i < clickLayouts.size(); i++) {
                    // Each entry gets a fresh item_base_click view, added to the container before
                    // its fields are filled.
                    View itemView = inflater.inflate(R.layout.item_base_click, null);
                    container.addView(itemView);

                    ImageView image = (ImageView) itemView.findViewById(R.id.image);
                    TextView title = (TextView) itemView.findViewById(R.id.title);
                    TextView title_sub = (TextView) itemView.findViewById(R.id.title_sub);

                    if (clickLayouts.get(i).getImageRes() <= 0) {
                        image.setVisibility(View.GONE);
                    } else {
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(clickLayouts.get(i).getImageRes());
                    }
                    title.setText(clickLayouts.get(i).getTitle());
                    title_sub.setText(clickLayouts.get(i).getTitle_sub());

                    if (i != clickLayouts.size() - 1) {
                        itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                    }

                    itemView.setOnClickListener(new ClickLayoutItemListener(clickLayouts.get(i).getId()));
                }
            }
        } else {
            ImageView image = (ImageView) ViewHolderUtil.findView(convertView, R.id.image);
            TextView title = (TextView) ViewHolderUtil.findView(convertView, R.id.title);
            TextView title_sub = (TextView) ViewHolderUtil.findView(convertView, R.id.title_sub);

            // Type 0 covers lists of size 0 and 1, but get(0) needs at least one entry, so every
            // inner list must hold one or more.
            if (clickLayouts.get(0).getImageRes() <= 0) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(clickLayouts.get(0).getImageRes());
            }
            title.setText(clickLayouts.get(0).getTitle());
            title_sub.setText(clickLayouts.get(0).getTitle_sub());

            // For a single entry the whole row is clickable; in a group, each child view gets its
            // own listener.
            convertView.setOnClickListener(new ClickLayoutItemListener(clickLayouts.get(0).getId()));
        }

        return convertView;
    }

    /**
     * Inner class so it reads the adapter's listener when a click happens. It stores only the
     * entry id, so a click does not depend on the row's position.
     */
    class ClickLayoutItemListener implements View.OnClickListener {

        private int clickId;

        public ClickLayoutItemListener(int clickId) {
            this.clickId = clickId;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(clickId);
            }
        }
    }

}
