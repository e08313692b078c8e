/*
 * Checkout screen that lets the user pay an order with Alipay or WeChat Pay and reacts to the
 * outcome. A tap on a payment row calls ApiService with the order id; PayEvents then received on
 * the EventBus either start an Alipay run on a new thread or send a PayReq to the WeChat app.
 * Alipay results return as an AlipayResultEvent, WeChat results through handleIntent into onResp.
 * Both paths dismiss the progress dialog and, on success, navigate according to the order type
 * passed in the Intent. EventBus registration spans onCreate to onDestroy.
 */
package com.pelverix.dingdong.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelverix.dd.HeaderLayout;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.request.AlipayResultParser;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.request.NumberFormatter;
import com.pelverix.dingdong.event.AlipayResultEvent;
import com.pelverix.dingdong.event.ChangeTabEvent;
import com.pelverix.dingdong.event.OrderEvent;
import com.pelverix.dingdong.event.PayEvent;
import com.pelverix.dingdong.model.ClickLayout;
import com.pelverix.dingdong.ui.BaseActivity;
import com.pelverix.dingdong.ui.MainActivity;
import com.pelverix.dingdong.ui.adapter.ClickLayoutAdapter;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 支付结果回调
 *
 * */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    /**
     * Key 1 is shared with WXPayAlipayRunnable and also marks a PayEvent as Alipay; key 2 only
     * shows a check result.
     */
    private static final int ALIPAY_RESULT_PAYMENT = 1;
    private static final int ALIPAY_RESULT_CHECK = 2;
    public static final String KEY_TOTAL_PRICE = "key_total_price";
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_ORDER_TYPE = "key_order_type";
    public static final String KEY_POSITION = "key_position";
    /**
     * Icon and name arrays are parallel; each inner array becomes one list section, and their
     * order sets Alipay first and WeChat second.
     */
    private static final int[][] PAY_ICON_RES = {{R.drawable.icon_alipay}/*支付宝图标*/, {R.drawable.icon_wx_pay}/*微信图标*/};
    private static final String[][] PAY_NAMES = {{"支付宝支付"},{"微信支付"}};
    private ListView listView;
    private ClickLayoutAdapter adapter;
    private List<List<ClickLayout>> payLists = new ArrayList<List<ClickLayout>>();
    private PayReq payReq;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created in a field initializer, so it is built with this activity as Context before onCreate
     * runs.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
    /**
     * Stays 0 when no order id extra is given, and both payment taps do nothing unless it is
     * positive.
     */
    long orderId;
    /**
     * -1 means no order type was passed; it decides where navigateAfterPay and onBackPressed go.
     */
    private int orderType = -1;
    private int position;

    private ClickLayoutAdapter.ItemClickCallback payMethodListener = new ClickLayoutAdapter.ItemClickCallback() {
        @Override
        public void onItemClick(int pos) {
            switch (pos) {
                case 0:
                    /**支付宝支付*/
                    if (orderId > 0) {
                        // The dialog stays up until an AlipayResultEvent or WeChat onResp
                        // dismisses it.
                        showProgressDialog();
                        ApiService.payByAlipay(orderId);
                    }
                    break;
                case 1:
                    /**微信支付*/
                    if (orderId > 0) {
                        // WeChat must be installed and support the pay API; otherwise a dialog
                        // suggests Alipay and no request is made.
                        if (!wxApi.isWXAppInstalled()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(WXPayEntryActivity.this);
                            builder.setMessage("请先安装微信客户端或使用支付宝支付");
                            builder.setPositiveButton("确定", null);
                            builder.show();
                        } else if (!wxApi.isWXAppSupportAPI()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(WXPayEntryActivity.this);
                            builder.setMessage("当前微信客户端版本不支持微信支付，请升级微信客户端或使用支付宝支付");
                            builder.setPositiveButton("确定", null);
                            builder.show();
                        } else {
                            showProgressDialog();
                            ApiService.payByWeixin(orderId);
                        }
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);

        wxApi.registerApp(APP_ID);
        // If WeChat launched this activity with a pay result, handleIntent dispatches it to
        // onResp.
        wxApi.handleIntent(getIntent(), this);

        payReq = new PayReq();

        initView();
        initPayList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, and a result delivered to a running instance is
        // dispatched the same way as in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    private void initView() {
        setTitleWithBackListener("叮咚收银台", new HeaderLayout.OnBackClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });

        if (getIntent().hasExtra(KEY_ORDER_ID)) {
            orderId = getIntent().getLongExtra(KEY_ORDER_ID, 0);
        }

        if (getIntent().hasExtra(KEY_ORDER_TYPE)) {
            orderType = getIntent().getIntExtra(KEY_ORDER_TYPE, -1);
        }

        if (getIntent().hasExtra(KEY_POSITION)) {
            position = getIntent().getIntExtra(KEY_POSITION, 0);
        }

        listView = (ListView) findViewById(R.id.list);
        View headerView = getLayoutInflater().inflate(R.layout.headerview_pay, null);
        TextView price = (TextView) headerView.findViewById(R.id.price);
        if (getIntent().hasExtra(KEY_TOTAL_PRICE)) {
            price.setText(String.format(getResources().getString(R.string.rmb), NumberFormatter.formatTwoDecimals(getIntent().getDoubleExtra(KEY_TOTAL_PRICE, 0))));
        }
        // Added here, before initPayList sets the adapter, as older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
    }

    private void initPayList() {
        // idx numbers items across all groups, so with one item per group Alipay gets 0 and WeChat
        // 1, matching the cases in payMethodListener.
        int idx = 0;
        for (int i=0; i<PAY_ICON_RES.length; i++) {
            List<ClickLayout> payItems = new ArrayList<>();
            for (int j=0; j<PAY_ICON_RES[i].length; j++) {
                payItems.add(new ClickLayout(idx++, PAY_ICON_RES[i][j], PAY_NAMES[i][j]));
            }
            payLists.add(payItems);
        }
        adapter = new ClickLayoutAdapter(this, payLists, payMethodListener);
        listView.setAdapter(adapter);
    }

    /**
     * 处理支付请求返回的实体
     */
    public void onEventMainThread(PayEvent payEvent) {
        /**支付宝支付*/
        if (payEvent.getType() == ALIPAY_RESULT_PAYMENT) {
            // A PayEvent without a signed string starts no payment.
            if (payEvent.getDatasign() != null) {
                // The Alipay call runs on its own thread; its result returns through EventBus to
                // the handler below.
                Runnable payRunnable = new WXPayAlipayRunnable(this, payEvent);
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else if (payEvent.getType() == 2) {
            /**调起微信原生支付*/
            payReq.appId = payEvent.getAppid();
            // Fields come from the PayEvent; packageValue is a fixed value.
            payReq.partnerId = payEvent.getPartnerid();
            payReq.prepayId = payEvent.getPrepayid();
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = payEvent.getNoncestr();
            payReq.timeStamp = payEvent.getTimestamp();
            payReq.sign = payEvent.getSign();
            // sendReq hands the request to the WeChat app; the result comes back via handleIntent
            // and onResp.
            wxApi.sendReq(payReq);
        }
    }

    public void onEventMainThread(AlipayResultEvent event) {
        dismissProgressDialog();
        switch (event.getKey()) {
            case ALIPAY_RESULT_PAYMENT:
                AlipayResultParser alipayResultParser = new AlipayResultParser(event.getResult());
                alipayResultParser.parse();
                // Status 9000 is success and 8000 means still confirming; any other value is shown
                // as failure, and only success navigates away.
                String resultStatus = alipayResultParser.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast("支付成功");
                    navigateAfterPay();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        showToast("支付失败");
                    }
                }
                break;
            case ALIPAY_RESULT_CHECK:
                // Key 2 only shows the raw result text in a toast.
                showToast("检查结果为：" + event.getResult());
                break;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        dismissProgressDialog();
        // errCode 0 is success; any other code is reported as failure and the screen stays open.
        if (resp.errCode == 0) {
            showToast("支付成功");
            navigateAfterPay();
        } else {
            showToast("支付失败");
            NoOpHelper.discard("支付失败", resp.errCode + "");
        }
    }

    private void navigateAfterPay() {
        // If an order type was passed (0 or more), an OrderEvent carries that type and the list
        // position; otherwise the app switches to tab 2 and opens MainActivity.
        if (orderType >= 0) {
            EventBus.getDefault().post(new OrderEvent(OrderEvent.PAY_SUCCESS, orderType, position));
        } else {
            EventBus.getDefault().post(new ChangeTabEvent(2));
            navigateTo(MainActivity.class);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving without paying returns to MainActivity tab 2 only when no order type was passed.
        if (orderType < 0) {
            EventBus.getDefault().post(new ChangeTabEvent(2));
            navigateTo(MainActivity.class);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
