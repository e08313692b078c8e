/*
 * Shows an order before payment. The caller passes the total price, freight, freight tip, goods
 * and delivery address as extras. The address goes in a list header, the goods become list rows,
 * and a footer holds per-item subtotals, optional freight and a locally computed sum. The price
 * bar shows the caller's total, reduced by a coupon value when one comes back from CouponActivity.
 * A PayEvent with ORDER_CONFIRM opens WXPayEntryActivity with the order id and total, posts
 * QuickBuyEvent and a cart refresh CartEvent, and closes this screen.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.event.CartEvent;
import com.pelverix.dingdong.event.PayEvent;
import com.pelverix.dingdong.event.QuickBuyEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.request.NumberFormatter;
import com.pelverix.dingdong.ui.adapter.GoodsListAdapter;
import com.pelverix.dingdong.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class OrderConfirmationActivity extends BaseActivity {
    /**
     * Extra keys read in initViews: the total and freight are doubles, the tip is a string, goods
     * is a serializable List of Goods and the address is a serializable Address.
     */
    public static final String KEY_TOTAL_PRICE = "key_total_price";
    public static final String KEY_ORDER_TIPINFO = "key_order_tipinfo";
    public static final String KEY_SHIP_FEE = "key_ship_fee";

    public static final String KEY_GOODS = "key_goods";
    public static final String KEY_ADDRESS = "key_address";

    private TextView priceView;
    private Button confirmButton;
    private TextView nameView, phoneView, addrView;
    private GoodsListAdapter goodsAdapter;

    private String tipInfo;
    /**
     * totalPrice comes from the caller and drives the price bar; it is separate from goodsSum,
     * which is computed here.
     */
    private double shipFee, totalPrice;
    List<Goods> goods = new ArrayList<Goods>();
    private List<Address> addresses = new ArrayList<>();

    Address address = null;

    private ListView listView;

    /**
     * Sum of price times count over the goods, plus freight when the freight row is shown; it
     * feeds the footer total and the coupon screen.
     */
    private double goodsSum=0d;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {


        showBackTitle("确认订单");

        listView = (ListView) findViewById(R.id.list);

        priceView = (TextView) findViewById(R.id.price_all);
        confirmButton = (Button) findViewById(R.id.btn_sure);
        confirmButton.setOnClickListener(new OrderConfirmClickListener(this));

        tipInfo = getIntent().getStringExtra(KEY_ORDER_TIPINFO);
        shipFee = getIntent().getDoubleExtra(KEY_SHIP_FEE, 0);

        if (getIntent().hasExtra(KEY_TOTAL_PRICE)) {
            totalPrice = getIntent().getDoubleExtra(KEY_TOTAL_PRICE, 0d);

            // With freight, the text ends in the raw double: totalPrice 23.5 and shipFee 5 give
            // the rmb format of 23.50 followed by (含5.0元运费).
            if (shipFee > 0) {
                priceView.setText(String.format(getResources().getString(R.string.rmb),
                        NumberFormatter.formatTwoDecimals(totalPrice)) + "(含" + shipFee + "元运费)");
            } else {
                priceView.setText(String.format(getResources().getString(R.string.rmb),
                        NumberFormatter.formatTwoDecimals(totalPrice)));
            }
        }

        View headerView = getLayoutInflater().inflate(R.layout.headerview_order_addr, null);
        nameView = (TextView) headerView.findViewById(R.id.name);
        phoneView = (TextView) headerView.findViewById(R.id.phone);
        addrView = (TextView) headerView.findViewById(R.id.addr);

        headerView.findViewById(R.id.arrow).setVisibility(View.GONE);

        // Added before showGoods sets the adapter, because older Android versions reject a header
        // added after setAdapter.
        listView.addHeaderView(headerView);

        if (getIntent().hasExtra(KEY_GOODS)) {
            showGoods((List<Goods>) getIntent().getSerializableExtra(KEY_GOODS));
        }

        if (getIntent().hasExtra(KEY_ADDRESS)) {
            address = (Address)getIntent().getSerializableExtra(KEY_ADDRESS);

            if (address != null) {
                nameView.setText(address.getRusername());

                phoneView.setText(address.getMobile());
                phoneView.setVisibility(View.VISIBLE);

                addrView.setText(address.getSalegioname() + " " + address.getAddress());
                addrView.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Each price is parsed with Double.parseDouble, so a non-numeric price throws. A price of
     * 12.50 with count 2 shows 25.00 and adds 25.0 to goodsSum.
     */
    private void showGoods(List<Goods> goodsList) {
        goods = goodsList;
        goodsAdapter = new GoodsListAdapter(this, goods);
        listView.setAdapter(goodsAdapter);

        View footerView = getLayoutInflater().inflate(R.layout.headerview_order_total_list, null);

        LinearLayout container = (LinearLayout) footerView.findViewById(R.id.container);

        for (Goods tmpGoods : goods) {
            View itemView = getLayoutInflater().inflate(R.layout.item_total_list, null);

            ((TextView) itemView.findViewById(R.id.name)).setText(tmpGoods.getName());
            ((TextView) itemView.findViewById(R.id.num)).setText(tmpGoods.getCount() + "");
            ((TextView) itemView.findViewById(R.id.price)).setText(
                    String.format(
                            getResources().getString(
                                    R.string.rmb),
                            NumberFormatter.formatTwoDecimals(
                                    Double.parseDouble(tmpGoods.getPrice()) * tmpGoods.getCount()
                            )
                    )
            );


            //计算商品的总钱数
            goodsSum +=Double.parseDouble(tmpGoods.getPrice())*tmpGoods.getCount();

            container.addView(itemView);
        }

        // Freight is shown, and added to goodsSum, only when a tip text exists and shipFee is
        // above 0; with no tip, the footer total leaves freight out.
        if (!TextUtils.isEmpty(tipInfo) && shipFee > 0) {
            footerView.findViewById(R.id.layout_freight).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.lable_freight)).setText("运费(" + tipInfo + ")");
            ((TextView) footerView.findViewById(R.id.price_freight)).setText(String.format(getResources().getString(R.string.rmb), NumberFormatter.formatTwoDecimals(shipFee)));

            goodsSum+=shipFee;
        }


        ((TextView) footerView.findViewById(R.id.price_total)).setText(
                String.format(getResources().getString(R.string.rmb),
                        NumberFormatter.formatTwoDecimals(goodsSum)));

        listView.addFooterView(footerView);
    }

    public void onEventMainThread(PayEvent event) {
        // The dialog closes on any PayEvent; only ORDER_CONFIRM moves on to payment.
        dismissProgressDialog();

        if (TextUtils.equals(event.getKey(), PayEvent.ORDER_CONFIRM)) {
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            intent.putExtra("key_total_price", event.getTotal());
            intent.putExtra("key_order_id", event.getOrderid());
            startActivity(intent);

            EventBus.getDefault().post(new QuickBuyEvent());
            EventBus.getDefault().post(new CartEvent("goods_event_cart_refresh"));

            // Finishing after starting payment removes this screen from the back stack, so Back
            // from payment skips it.
            finish();
        }
    }

    /**
     * 优惠劵
     */
    public void couponClicked(View view){
        // Sends goodsSum cut to an int, so 37.9 is passed as 37, along with the current coupon id
        // and value; request code 1 is matched in onActivityResult.
        Intent intent = new Intent(this, CouponActivity.class);
        intent.putExtra("key_show_select", true);
        intent.putExtra("key_sum_money", (int) goodsSum);
        intent.putExtra("key_coupon_id", couponId);
        intent.putExtra("key_coupon_value", couponValue);
        startActivityForResult(intent, 1);
    }

    /**
     * A value of -1 in couponId and couponValue means no coupon is chosen.
     */
    long couponId = -1;
    private int couponValue = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        NoOpHelper.discard("resultCode", resultCode + " " + requestCode);

        // A cancelled or other result leaves the previous coupon and price. Missing extras read as
        // -1, so both must be above 0 for the coupon to apply: a totalPrice of 50 with a coupon of
        // 10 shows 40.00. Otherwise the coupon label resets and the full total returns.
        if (resultCode == RESULT_OK && requestCode == 1) {
            couponId = data.getLongExtra("coupon_id", -1);
            couponValue = data.getIntExtra("coupon_value", -1);

            if (couponId > 0 && couponValue > 0) {
                ((TextView)findViewById(R.id.tv_coupon)).setText("-¥" + NumberFormatter.formatTwoDecimals(couponValue));

                if (shipFee > 0) {
                    priceView.setText(String.format(getResources().getString(R.string.rmb),
                            NumberFormatter.formatTwoDecimals(totalPrice - couponValue)) + "(含" + shipFee + "元运费)");
                } else {
                    priceView.setText(String.format(getResources().getString(R.string.rmb),
                            NumberFormatter.formatTwoDecimals(totalPrice - couponValue)));
                }
            } else {
                ((TextView) findViewById(R.id.tv_coupon)).setText("未使用");

                if (shipFee > 0) {
                    priceView.setText(String.format(getResources().getString(R.string.rmb),
                            NumberFormatter.formatTwoDecimals(totalPrice)) + "(含" + shipFee + "元运费)");
                } else {
                    priceView.setText(String.format(getResources().getString(R.string.rmb),
                            NumberFormatter.formatTwoDecimals(totalPrice)));
                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
