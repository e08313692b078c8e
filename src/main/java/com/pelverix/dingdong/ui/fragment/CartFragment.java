/*
 * Shows the shopping cart with a delivery-address header, keeps the total price and item count
 * current, and starts the order check. onActivityCreated runs initViews and then loadGoods. A
 * logged-in user's addresses are fetched, and the chosen default triggers loadCartPrice. A guest's
 * local cart rows become Goods posted as a "goods_event_cart" event. Server replies come back as
 * EventBus events handled by the onEventMainThread overloads. defaultAddress and addressList are
 * static, so all instances share them until a LogOffEvent clears them.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelverix.dd.SwipeMenuListView;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.request.NumberFormatter;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.LocalCart;
import com.pelverix.dingdong.event.AddrEvent;
import com.pelverix.dingdong.event.CartEvent;
import com.pelverix.dingdong.event.CurrentAddressChangedEvent;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.event.LogOffEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.ui.BaseActivity;
import com.pelverix.dingdong.ui.LoginActivity;
import com.pelverix.dingdong.ui.OrderConfirmationActivity;
import com.pelverix.dingdong.ui.adapter.ShoppingCartAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart screen with two modes. Cart mode lists the stored cart. Direct-buy mode, set by a Goods
 * under "key_goods" in the intent from getActivity(), shows only that item, with no swipe delete and no
 * cart-count event.
 */
public class CartFragment extends BaseFragment implements View.OnClickListener {

    private TextView nameText, phoneText, addressText;
    private SwipeMenuListView cartListView;
    private TextView sumText;
    private Button orderButton;
    /**
     * These three fields are rebuilt from scratch by every refreshSummary call.
     */
    private double totalPrice = 0d;
    private int totalCount;
    private boolean hasSelected = false;
    private View bottomLayout;

    /**
     * A "goods_event_cart" event replaces this list, and refreshSummary always reads the current
     * one.
     */
    List<Goods> goodsList = new ArrayList<Goods>();
    /**
     * Because this is static, a later instance finds an address already set and loadGoods skips
     * the address request.
     */
    static Address defaultAddress = null;
    static List<Address> addressList = null;

    ShoppingCartAdapter cartAdapter;

    ProgressLayout progressLayout;

    /**
     * Non-null puts the fragment in direct-buy mode; isDirectBuy tests just this field.
     */
    private Goods directGoods;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is paired with unregistration in onDestroy(). The onEventMainThread handlers
        // receive events only in between.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    @android.support.annotation.Nullable
    public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // The root is not attached here; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first because loadGoods uses progressLayout and the address header
        // views.
        initViews();
        loadGoods();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initViews() {

        progressLayout = (ProgressLayout)findView(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setEmptyViewRes(R.layout.progress_layout_empty_cart);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        progressLayout.setErrorViewClickListener(new CartRefreshClickListener(this));
        progressLayout.setEmptyViewClickListener(new CartOpenGoodsListener(this));

        // If the extra is absent the result is null, which selects cart mode.
        directGoods = (Goods)getActivity().getIntent().getSerializableExtra("key_goods");

        if(!isDirectBuy()){
            showTitle("购物车");
        }else{
            showTitleWithBack("购物车");
        }
        cartListView = (SwipeMenuListView) findView(R.id.list);
        sumText=(TextView)findView(R.id.sum);
        bottomLayout = findView(R.id.bottom_layout);
        orderButton=(Button)findView(R.id.make_order);
        orderButton.setOnClickListener(this);

        initAddressHeader();

        initList();
    }

    private void initAddressHeader(){
        // The header goes in before initList calls setAdapter, which older ListView versions
        // require for header views.
        View addressHeader = getActivity().getLayoutInflater().inflate(R.layout.headerview_order_addr, null);
        nameText=(TextView) addressHeader.findViewById(R.id.name);
        phoneText=(TextView) addressHeader.findViewById(R.id.phone);
        addressText=(TextView) addressHeader.findViewById(R.id.addr);
        addressHeader.setOnClickListener(new CartAddressClickListener(this));
        cartListView.addHeaderView(addressHeader);
    }

    private void initList(){
        if(isDirectBuy()){
            // Status 1 meets the status > 0 condition that refreshSummary needs before counting
            // the item's price.
            directGoods.setStatus(1);
            goodsList.add(directGoods);
            cartAdapter = new ShoppingCartAdapter(getActivity(), goodsList,true);
            cartListView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            refreshSummary();
        }else{
            cartAdapter = new ShoppingCartAdapter(getActivity(), goodsList,false);
        }
        bindAdapterListeners();
        cartListView.setAdapter(cartAdapter);

        // Swipe-to-delete is set up only in cart mode.
        if(!isDirectBuy()){
            CartSwipeMenuCreator creator = new CartSwipeMenuCreator(this);
            cartListView.setMenuCreator(creator);

            cartListView.setOnMenuItemClickListener(new CartSwipeDeleteListener(this));
        }
    }

    void decreaseCount(Goods item){
        // The count never drops below 1: 3 becomes 2, and 1 stays 1.
        item.setCount(item.getCount()>1?item.getCount()-1:1);
        // The recompute goes through EventBus, so refreshSummary runs in onEventMainThread and not
        // inline.
        de.greenrobot.event.EventBus.getDefault().post(new GoodsEvent("goods_event_compute"));
        cartAdapter.notifyDataSetChanged();
    }

    void increaseCount(Goods item){
        item.setCount(item.getCount()+1);
        de.greenrobot.event.EventBus.getDefault().post(new GoodsEvent("goods_event_compute"));
        cartAdapter.notifyDataSetChanged();
    }

    void toggleSelected(Goods item){
        item.setSelected(!item.isSelected());
        de.greenrobot.event.EventBus.getDefault().post(new GoodsEvent("goods_event_compute"));
        cartAdapter.notifyDataSetChanged();
    }

    private void bindAdapterListeners(){
        cartAdapter.setOnChildClickListener(R.id.minus, new CartDecreaseClickListener(this));
        cartAdapter.setOnChildClickListener(R.id.add, new CartIncreaseClickListener(this));
        cartAdapter.setOnChildClickListener(R.id.selected, new CartSelectClickListener(this));
    }

    /**
     * 加载商品列表
     */
    final void loadGoods() {
        if(DBHelper.getCurrentUser()!=null){
            if(defaultAddress == null){

                // The addresses arrive later as an AddrEvent; if an HttpErrorEvent arrives while
                // loading, the error view shows instead.
                progressLayout.showLoading();
                ApiService.getAddressList();
            }else{
                showAddress(defaultAddress);
            }
        }else{
            if(!isDirectBuy()){
                // A guest's stored rows are turned into Goods and posted as the same cart event
                // the server path produces, so one handler renders both.
                List<LocalCart> localCarts = DBHelper.getLocalCart();
                List<Goods> goodses = new ArrayList<Goods>();
                for (LocalCart localCart : localCarts) {
                    goodses.add(new Goods(localCart.getId(),
                            localCart.getIco(), localCart.getName(),
                            localCart.getCount(), localCart.getPrice(),
                            localCart.getWeight()));
                }
                de.greenrobot.event.EventBus.getDefault().post(new GoodsEvent("goods_event_cart",
                        goodses));
            }else{
                // A guest in direct-buy mode already has the single item from initList, so only
                // the content view is needed.
                progressLayout.showContent();
            }
        }
    }
    /**
     * 判断是否是直接购买
     * @return true表示是直接购买
     */
    final boolean isDirectBuy(){
        return directGoods!=null;
    }

    /**
     * 获取购物车所在售货区ID
     */
    final int getSaleRegionId(){
        // Without a default address, the region comes from
        // DBHelper.getCurrentLocation().getXiaoquid().
        return defaultAddress == null ? DBHelper.getCurrentLocation()
                .getXiaoquid() : defaultAddress.getSaleregionid();
    }
    /**
     * 从服务器加载购物车价格
     */
    private void loadCartPrice() {
        List<LocalCart> localCarts = DBHelper.getLocalCart();

        // With no local rows, the server cart is fetched directly.
        if (localCarts.size() > 0) {
            String cartInfo = "";
            for (int i = 0; i < localCarts.size(); i++) {
                // Each row becomes "id,count", joined by "@": rows (12,2) and (30,1) give
                // "12,2@30,1".
                cartInfo += localCarts.get(i).getId() + ","
                        + localCarts.get(i).getCount();
                if (i < localCarts.size() - 1) {
                    cartInfo += "@";
                }
            }
            ApiService.addGoodsStringToCart(
                    getSaleRegionId(), cartInfo,
                    new CartClearCallback(this));
        } else {
            progressLayout.showLoading();
            ApiService.getCartList(getSaleRegionId(), true);
        }
    }

    public void onEventMainThread(GoodsEvent event) {

        // Events with a null key, or with a key matched here by none of the branches, are ignored.
        if(event.getKey()!=null && "goods_event_compute".equals(event.getKey())){
            refreshSummary();
        }else if (event.getKey()!=null && "goods_event_cart".equals(event.getKey()) && !isDirectBuy()) {
            goodsList = event.getGoodses();
            refreshSummary();
            if(goodsList.size()>0){
                progressLayout.showContent();
                cartListView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // The adapter gets the same list that goodsList now holds.
                cartAdapter.setItems(event.getGoodses());
            }else{
                progressLayout.showEmpty();
                cartListView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }else if (event.getKey()!=null && "goods_event_check_order_success".equals(event.getKey())) {
            progressLayout.showContent();

            // This flag is true only between an order-button tap and the next check result. In
            // that case the result opens the confirmation screen or the closed-shop dialog; in any
            // other case it only marks the first listed item as status 1 and recomputes.
            if(waitingOrderCheck){
                ((BaseActivity) getActivity()).dismissProgressDialog();

                // An onsale value above 0 passes the address, totals, tip text, ship fee and
                // checked goods on to OrderConfirmationActivity.
                if (event.getOnsale() > 0) {
                    Intent intent = new Intent(getActivity(),
                            OrderConfirmationActivity.class);
                    intent.putExtra("key_address", defaultAddress);
                    intent.putExtra("key_total_price", event.getTotal());
                    intent.putExtra("key_order_tipinfo", event.getOrder_tipinfo());
                    intent.putExtra("key_ship_fee", event.getShip_fee());
                    intent.putExtra("key_goods", (Serializable) event.getGoodses());
                    launchIntent(intent);
                } else {
                    AlertDialog.Builder checkfailDialog = new AlertDialog.Builder(
                            getActivity());
                    checkfailDialog
                            .setMessage("小店已打烊，客官是否继续下单？（继续下单后，小店开门即送）");
                    checkfailDialog.setPositiveButton("是",
                            new CartCheckoutDialogListener(this, event));
                    checkfailDialog.setNegativeButton("否", null);
                    checkfailDialog.show();
                }
            }else{
                cartAdapter.getItems().get(0).setStatus(1);
                cartAdapter.notifyDataSetChanged();

                de.greenrobot.event.EventBus.getDefault().post(new GoodsEvent("goods_event_compute"));
            }

            // The flag is cleared on both branches, so only one result answers each tap.
            waitingOrderCheck = false;
        }else if (event.getKey()!=null && "goods_event_check_order_failure".equals(event.getKey())) {
            progressLayout.showContent();

            if(waitingOrderCheck){
                ((BaseActivity) getActivity()).dismissProgressDialog();
                // After a failed check that followed a tap, the cart is reloaded for the default
                // address's region.
                ApiService.getCartList(defaultAddress.getSaleregionid(), true);
            }

            waitingOrderCheck = false;
        }
    }

    public void refreshSummary() {
        totalPrice = 0.0;
        totalCount = 0;
        hasSelected = false;
        for(Goods item:goodsList){

            // The price counts only items with status > 0 that are selected, while the count
            // includes every item. For example, 2 × "3.50" selected plus 1 × "10" unselected gives
            // 7.00 and a count of 3. Each price must be a numeric string, or Double.parseDouble
            // throws.
            if(item.getStatus()>0 && item.isSelected()) {
                totalPrice += item.getCount()
                        * Double.parseDouble(item.getPrice());
                hasSelected = true;
            }
            totalCount += item.getCount();
        }
        // An empty list shows the empty view, whichever event triggered the recompute.
        if(goodsList.size()==0){
            progressLayout.showEmpty();
            cartListView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        // The button is in the selected state when nothing is chosen, and it is clickable only
        // when something is.
        orderButton.setSelected(!hasSelected);
        orderButton.setClickable(hasSelected);

        SpannableString spanString = new SpannableString(String.format(getActivity()
                        .getResources().getString(R.string.sum_rmb),
                NumberFormatter.formatTwoDecimals(totalPrice)));
        // Characters from index 3 to the end of the formatted sum_rmb string are colored red; the
        // first three keep the default color.
        spanString.setSpan(new ForegroundColorSpan(Color.RED), 3,
                spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sumText.setText(spanString);

        if(!isDirectBuy()){
            // Only cart mode reports the item count to other subscribers.
            de.greenrobot.event.EventBus.getDefault().post(new CartEvent("cart_count", totalCount));
        }
    }

    public void onEventMainThread(AddrEvent event) {

        // A refresh event starts a new address request; any other event carries the list itself.
        if(event.isRefresh()){
            ApiService.getAddressList();
        }else{
            addressList = event.getAddresses();
            selectDefaultAddress();
        }

    }

    private void selectDefaultAddress(){
        // The first address with isdefault > 0 wins; if none has it, the header shows the
        // select-address prompt.
        defaultAddress = null;
        for (Address address : addressList) {
            if (address.getIsdefault() > 0) {
                defaultAddress = address;
                break;
            }
        }
        showAddress(defaultAddress);
    }

    private void showAddress(Address address){
        if (address != null) {
            nameText.setText(address.getRusername());
            phoneText.setText(address.getMobile());
            phoneText.setVisibility(View.VISIBLE);
            addressText.setText(address.getSalegioname() + " "
                    + address.getAddress());
            addressText.setVisibility(View.VISIBLE);
        } else {
            nameText.setText("请选择收货地址");
            phoneText.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
        }

        // In cart mode, showing an address is what starts the cart price load, so addresses always
        // resolve before the cart loads.
        if(!isDirectBuy()){
            loadCartPrice();
        }
    }


    public void onEventMainThread(CurrentAddressChangedEvent event) {

        // A null address keeps the current one, but the cart is still reloaded in cart mode.
        if(event.getCurrentAddress()!=null){
            defaultAddress = event.getCurrentAddress();
            nameText.setText(defaultAddress.getRusername());
            phoneText.setText(defaultAddress.getMobile());
            phoneText.setVisibility(View.VISIBLE);
            addressText.setText(defaultAddress.getSalegioname() + " "
                    + defaultAddress.getAddress());
            addressText.setVisibility(View.VISIBLE);
        }
        if(!isDirectBuy()){
            progressLayout.showLoading();
            ApiService
                    .getCartList(getSaleRegionId(), false);
        }
    }

    public void onEventMainThread(CartEvent event) {
        // TextUtils.equals treats a null key as no match instead of throwing.
        if (TextUtils.equals(event.getKey(), "goods_event_cart_refresh") && !isDirectBuy()) {
            loadGoods();
        }
    }

    public void onEventMainThread(LogOffEvent event) {
        // Clearing the static address makes the next loadGoods fetch addresses again, for every
        // instance.
        defaultAddress = null;
        if (addressList != null) {
            addressList.clear();
        }
        nameText.setText("请选择收货地址");
        phoneText.setVisibility(View.GONE);
        addressText.setVisibility(View.GONE);
    }

    public void onEventMainThread(HttpErrorEvent event) {
        // Errors that arrive while content or the empty view is showing leave the screen as it is.
        if(progressLayout.isLoading()){
            progressLayout.showError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address returned with result code 1 is posted only if it differs by id from the
        // current one, and this fragment's own handler then applies it.
        if (resultCode == 1
                && data.hasExtra("Key_Address")) {
            Address addr = (Address) data.getSerializableExtra("Key_Address");
            if(defaultAddress==null || addr.getId()!=defaultAddress.getId()){
                de.greenrobot.event.EventBus.getDefault().post(new CurrentAddressChangedEvent(addr));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // The framework passes the hidden flag, despite the parameter's name, so false means the
        // fragment was just shown and the cart reloads.
        if(!isVisibleToUser){
            loadGoods();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the onEventMainThread handlers stop receiving events.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * This is set by onClick and read and cleared by the order-check branches of the GoodsEvent
     * handler.
     */
    private boolean waitingOrderCheck=false;

    @Override
    public void onClick(View v) {
        if (v == orderButton) {
            if (DBHelper.getCurrentUser() == null) {
                Intent intent = new Intent(getActivity(),
                        LoginActivity.class);
                // from_tab is -1 for direct buy and 1 for the cart.
                intent.putExtra("from_tab", isDirectBuy()?-1:1);
                launchIntent(intent);
            } else {
                if (defaultAddress != null) {
                    // The flag is set before the request goes out, so the result handler knows the
                    // tap started it.
                    waitingOrderCheck = true;
                    ((BaseActivity) getActivity()).showProgressDialog();
                    // 下单前先校验商品
                    ApiService.checkOrder(
                            defaultAddress.getSaleregionid(), goodsList,false);
                    NoOpHelper.discard("", "getCheckOrderList button");
                } else {
                    ((BaseActivity) getActivity()).showToast("请选择收货地址！");
                }
            }
        }
    }
}
