/*
 * List adapter for Order rows. Each row shows a horizontal RecyclerView of the order's goods, the
 * creation time, the amount and the status text, plus action buttons chosen by the order's status.
 * Button and row clicks go to listener classes that receive this adapter and the order, and most
 * of them the position too. All rows share one GestureDetector and one RecyclerView item touch
 * listener, both created in the constructor.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.request.DateFormatter;
import com.pelverix.dingdong.request.NumberFormatter;

import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderAdapter extends BaseListAdapter<Order> {

    int mode;
    /**
     * Built with a SingleTapListener, whose onSingleTapUp always returns true.
     */
    GestureDetector gestureDetector;
    private RecyclerView.OnItemTouchListener itemTouchListener;

    public OrderAdapter(Context context, List<Order> orders, int mode) {
        super(context, orders);

        this.mode = mode;

        // One detector and one item touch listener are shared by all rows of this adapter.
        gestureDetector = new GestureDetector(context, new SingleTapListener(this));
        itemTouchListener = new RecyclerGestureListener(this);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Order order = items.get(position);

        // Every row uses item_order_completed; a recycled row is rebound fully below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_completed, null);
        }

        bindOrderInfo(convertView, order);

        TextView cancel = (TextView) ViewHolderUtil.findView(convertView, R.id.cancel);
        TextView pay = (TextView) ViewHolderUtil.findView(convertView, R.id.pay);
        TextView buy = (TextView) ViewHolderUtil.findView(convertView, R.id.buy);
        ImageView iconCompleted = (ImageView) ViewHolderUtil.findView(convertView, R.id.icon_completed);

        // Every control is hidden first, so a recycled row shows only the ones this status turns
        // on below.
        cancel.setVisibility(View.GONE);
        pay.setVisibility(View.GONE);
        buy.setVisibility(View.GONE);
        iconCompleted.setVisibility(View.GONE);

        // Cancel and buy get listeners on every row, even while hidden. Pay gets its listener only
        // in the states that show it.
        cancel.setOnClickListener(new CancelOrderClickListener(this, order, position));
        buy.setOnClickListener(new RepurchaseClickListener(this, order));

        // STATE_WAIT_PAYMENT shows cancel and pay. STATE_WAIT_SEND and STATE_WAIT_GOODS show
        // cancel and buy. STATE_WAIT_COMMENT shows pay as a comment button plus buy.
        // STATE_COMPLETED shows buy and the completed icon. Any other status shows only buy.
        switch (items.get(position).getStatus()) {
            case Order.STATE_WAIT_PAYMENT:
                cancel.setVisibility(View.VISIBLE);
                // The pay button's text is set per state, since the same view also serves as the
                // comment button.
                pay.setText("立即支付");
                pay.setVisibility(View.VISIBLE);
                pay.setOnClickListener(new PayClickListener(this, order, position));
                break;
            case Order.STATE_WAIT_SEND:
                cancel.setVisibility(View.VISIBLE);
                buy.setVisibility(View.VISIBLE);
                break;
            case Order.STATE_WAIT_GOODS:
                cancel.setVisibility(View.VISIBLE);
                buy.setVisibility(View.VISIBLE);
                break;
            case Order.STATE_WAIT_COMMENT:
                pay.setText("写个评价");
                pay.setVisibility(View.VISIBLE);
                pay.setOnClickListener(new CommentClickListener(this, order, position));
                buy.setVisibility(View.VISIBLE);
                break;
            case Order.STATE_COMPLETED:
                buy.setVisibility(View.VISIBLE);
                iconCompleted.setVisibility(View.VISIBLE);
                break;
            default:
                buy.setVisibility(View.VISIBLE);
                break;
        }

        if (convertView != null) {
            convertView.setOnClickListener(new OrderDetailClickListener(this, order, position));

            RecyclerView recyclerView = (RecyclerView) ViewHolderUtil.findView(convertView, R.id.recycler_view);
            // The goods strip gets its own click listener, separate from the row's.
            recyclerView.setOnClickListener(new OrderDetailOpenListener(this, order, position));
            // The tag records that itemTouchListener has been passed to addOnItemTouchListener, so a
            // recycled row passes it only once.
            if (recyclerView.getTag() == null) {
                recyclerView.addOnItemTouchListener(itemTouchListener);
                recyclerView.setTag(itemTouchListener);
            }
        }

        return convertView;
    }

    private void bindOrderInfo(View convertView, Order order) {
        RecyclerView recyclerView = (RecyclerView) ViewHolderUtil.findView(convertView, R.id.recycler_view);
        // Each bind sets a new LinearLayoutManager and a new GalleryAdapter, replacing those left
        // on a recycled row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(new GalleryAdapter(context, order.getGoods()));

        TextView time = (TextView) ViewHolderUtil.findView(convertView, R.id.time);
        TextView sum = (TextView) ViewHolderUtil.findView(convertView, R.id.sum);
        TextView statusdes = (TextView) ViewHolderUtil.findView(convertView, R.id.statusdes);

        // createtime is taken as seconds and multiplied by 1000L to give milliseconds.
        time.setText(DateFormatter.format(order.getCreatetime() * 1000L, "yyyy-MM-dd HH:mm"));
        // The amount is formatted to two decimals first and then placed into the rmb pattern.
        sum.setText(String.format(this.context.getResources()
                .getString(R.string.rmb), NumberFormatter.formatTwoDecimals(order.getAmount())));
        statusdes.setText(order.getStatusdes());
    }

}
