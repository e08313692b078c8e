/*
 * Shows one order passed in the launching Intent: a list header with id, creation time, recipient
 * and address, one list row per goods item through GoodsListAdapter, and a footer listing item
 * lines, freight, coupon and the order amount. onCreate registers with EventBus and calls
 * initViews before loadOrder, because loadOrder writes into the header views and buttons that
 * initViews looks up. updateButtons picks the bottom buttons from the order status.
 * onEventMainThread rewrites that status when cancel, pay or comment events arrive, then hides
 * both buttons and calls updateButtons again.
 */
package com.pelverix.dingdong.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.event.OrderEvent;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.request.DateFormatter;
import com.pelverix.dingdong.request.NumberFormatter;
import com.pelverix.dingdong.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read by loadOrder; the KEY_ORDER extra must hold a Serializable Order.
     */
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_POSITION = "key_position";

    private View bottomLayout;
    private TextView leftButton;
    private TextView rightButton;
    private TextView telView;
    private ListView listView;
    private ImageView completedIcon;

    private TextView orderIdView;
    private TextView timeView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;


    private GoodsListAdapter goodsAdapter;
    private List<Goods> goodsList = new ArrayList<Goods>();

    int type;
    int position;
    Order order;

    /**
     * Money values copied from the order in loadOrder and read by addTotalViews. They stay 0.0
     * when no order extra was passed, so the footer then shows zero amounts and leaves the freight
     * and coupon rows untouched.
     */
    private double shipFee;
    private double couponMoney;
    private double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Balanced by unregister in onDestroy; OrderEvent posts only reach onEventMainThread while
        // registered.
        EventBus.getDefault().register(this);
        initViews();
        loadOrder();
    }

    private void initViews() {
        showBackTitle("订单详情");

        listView = (ListView) findViewById(R.id.list);
        telView = (TextView) findViewById(R.id.tv_tel);
        leftButton = (TextView) findViewById(R.id.button1);
        rightButton = (TextView) findViewById(R.id.button2);
        bottomLayout = findViewById(R.id.bottom_layout);

        //订单信息
        View header = getLayoutInflater().inflate(R.layout.headerview_order_completed, null);
        orderIdView = (TextView) header.findViewById(R.id.order_id);
        timeView = (TextView) header.findViewById(R.id.time);
        nameView = (TextView) header.findViewById(R.id.name);
        phoneView = (TextView) header.findViewById(R.id.phone);
        addressView = (TextView) header.findViewById(R.id.addr);
        completedIcon = (ImageView) header.findViewById(R.id.icon_completed);
        // The header becomes the list's first row, above the goods rows the adapter supplies
        // later.
        listView.addHeaderView(header);
    }

    private void loadOrder() {
        // Each extra is read only when present, so a missing extra leaves its field at the
        // default: order null, type and position 0.
        if (getIntent().hasExtra(KEY_ORDER)) {
            order = (Order) getIntent().getSerializableExtra(KEY_ORDER);
        }
        if (getIntent().hasExtra(KEY_TYPE)) {
            type = getIntent().getIntExtra(KEY_TYPE, 0);
        }
        if (getIntent().hasExtra(KEY_POSITION)) {
            position = getIntent().getIntExtra(KEY_POSITION, 0);
        }

        if (order != null) {
            // With a null order goodsList keeps its initial empty list, so the adapter and footer
            // still build, with no goods rows.
            goodsList = order.getGoods();
            telView.setText("TEL:" + order.getShopmobile());
            orderIdView.setText("" + order.getId());
            // createtime is treated as seconds; multiplying by the long 1000L gives milliseconds
            // in long arithmetic, so 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
            timeView.setText(DateFormatter.format(order.getCreatetime() * 1000L, "yyyy-MM-dd HH:mm"));
            nameView.setText(order.getRusername());
            phoneView.setText(order.getRmobile());
            addressView.setText(order.getRaddress());
            // The completed badge is only turned on here and never hidden, so it stays off for
            // other states.
            if (order.getStatus() == Order.STATE_COMPLETED) {
                completedIcon.setVisibility(View.VISIBLE);
            }
            shipFee = order.getShip_fee();
            couponMoney = order.getCouponmoney();
            amount = order.getAmount();
        }
        goodsAdapter = new GoodsListAdapter(this, goodsList);
        listView.setAdapter(goodsAdapter);

        // Buttons and footer are built after goodsList and the money fields are set above, because
        // both read them.
        updateButtons();
        addTotalViews();
    }

    private void addTotalViews() {
        View footer = getLayoutInflater().inflate(R.layout.headerview_order_total_list, null);
        LinearLayout containerView = (LinearLayout) footer.findViewById(R.id.container);

        double goodsTotal = 0;
        // Each goods item gets its own inflated row with name, count and line price. The price is
        // a String parsed with Double.parseDouble, so a non-numeric price throws
        // NumberFormatException and stops the screen from building. Example: price "2.50" with
        // count 3 shows 7.50 through the rmb format string.
        for (Goods goods : goodsList) {
            View itemView = getLayoutInflater().inflate(R.layout.item_total_list, null);
            ((TextView) itemView.findViewById(R.id.name)).setText(goods.getName());
            ((TextView) itemView.findViewById(R.id.num)).setText(goods.getCount() + "");
            ((TextView) itemView.findViewById(R.id.price)).setText(String.format(getResources().getString(R.string.rmb), NumberFormatter.formatTwoDecimals(Double.parseDouble(goods.getPrice()) * goods.getCount())));
            goodsTotal += Double.parseDouble(goods.getPrice()) * goods.getCount();
            containerView.addView(itemView);
        }

        //运费
        if (shipFee > 0) {
            footer.findViewById(R.id.layout_freight_divider).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.layout_freight).setVisibility(View.VISIBLE);
            ((TextView) footer.findViewById(R.id.price_freight)).setText(String.format(getResources().getString(R.string.rmb), NumberFormatter.formatTwoDecimals(shipFee)));
            goodsTotal += shipFee;
        }

        //代金券
        if (couponMoney > 0) {
            footer.findViewById(R.id.layout_coupon_divider).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.layout_coupon).setVisibility(View.VISIBLE);
            ((TextView) footer.findViewById(R.id.price_coupon)).setText("-" + String.format(getResources().getString(R.string.rmb), NumberFormatter.formatTwoDecimals(couponMoney)));
        }

        //合计
        ((TextView) footer.findViewById(R.id.price_total)).setText(String.format(getResources().getString(R.string.rmb), NumberFormatter.formatTwoDecimals(amount)));
        // The total row above shows amount exactly as it came with the order, and the whole footer
        // is appended after the goods rows.
        listView.addFooterView(footer);
    }

    private void updateButtons() {
        // With no order nothing changes, so both buttons keep whatever state the layout gives
        // them.
        if (order != null) {
            showBackTitle("订单详情(" + order.getStatusdes() + ")");
            telView.setOnClickListener(new ShopPhoneClickListener(this));
            // Every call first makes the right button a visible repurchase button. The switch
            // below overrides it only for wait-payment, and statuses not listed, such as cancelled
            // or completed, keep just this button.
            rightButton.setText("再次购买");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new RepurchaseDialogClickListener(this));

            switch (order.getStatus()) {
                // Wait-payment turns the right button into pay and adds a cancel button with
                // CancelOrderDialogClickListener. Wait-send and wait-goods use
                // CancelOrderClickListener and keep repurchase on the right, and wait-comment adds
                // a comment button beside it.
                case Order.STATE_WAIT_PAYMENT:
                    //待付款
                    leftButton.setText("取消订单");
                    rightButton.setText("立即支付");
                    leftButton.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setOnClickListener(new CancelOrderDialogClickListener(this));
                    rightButton.setOnClickListener(new PayClickListener(this));
                    break;
                case Order.STATE_WAIT_SEND:
                case Order.STATE_WAIT_GOODS:
                    leftButton.setText("取消订单");
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setOnClickListener(new CancelOrderClickListener(this));
                    break;
                case Order.STATE_WAIT_COMMENT:
                    //写评价
                    leftButton.setText("写个评价");
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setOnClickListener(new CommentClickListener(this));
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread through EventBus's onEventMainThread naming convention. Each
     * branch updates status and status text on the shared order and hides both buttons first,
     * because updateButtons only shows buttons and never hides them. It then rebuilds them; for
     * example, after PAY_SUCCESS the status is wait-send, so cancel on the left and repurchase on
     * the right come back.
     */
    public void onEventMainThread(OrderEvent event) {
        if (event.getKey() == OrderEvent.CANCEL_SUCCESS) {
            //取消订单
            if (order != null) {
                order.setStatus(Order.STATE_CANCELLED);
                order.setStatusdes("已撤单");
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                updateButtons();
            }
        } else if (event.getKey() == OrderEvent.PAY_SUCCESS) {
            //支付订单成功
            if (order != null) {
                order.setStatus(Order.STATE_WAIT_SEND);
                order.setStatusdes("待派送");
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                updateButtons();
            }
        } else if (event.getKey() == OrderEvent.COMMENT_SUCCESS) {
            //确认完成订单
            if (order != null) {
                // Completion also shows the badge, which loadOrder only sets when the order
                // arrives already completed.
                order.setStatus(Order.STATE_COMPLETED);
                order.setStatusdes("已完成");
                completedIcon.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                updateButtons();
            }
        }
    }

    /**
     * 拨打电话确认框
     */
    final void showCallDialog(String phone) {
        // Yes/no confirmation: the negative button has no listener, so it only closes the dialog,
        // while the positive button hands the phone number to DialPhoneConfirmListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定拨打联系电话" + phone + "？");
        builder.setPositiveButton("是", new DialPhoneConfirmListener(this, phone));
        builder.setNegativeButton("否", null);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
