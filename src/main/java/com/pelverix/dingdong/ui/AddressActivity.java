/*
 * Address list screen with two modes chosen by the KEY_ADDRESS intent extra. With the extra, a
 * list passed in is shown and rows get a click listener. Without it, the list is fetched through
 * ApiService and rows get a swipe menu. Results arrive as EventBus events, so registration in
 * onCreate comes before the first request and is undone in onDestroy.
 */
package com.pelverix.dingdong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelverix.dd.SwipeMenuListView;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.event.AddrEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.adapter.UserAddressAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {
    public static final String KEY_ADDRESS = "Key_Address";

    UserAddressAdapter adapter;
    private SwipeMenuListView listView;
    List<Address> addresses = new ArrayList<>();
    /**
     * Starts at -1 and no method here changes it, so onDestroy makes the default-address call only
     * after other code in the package stores a positive id.
     */
    int selectedAddressId = -1;
    ProgressLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        EventBus.getDefault().register(this);
        initViews();
        loadAddresses();
    }

    private void initViews() {
        showBackTitle("收货地址");
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        progressLayout.setErrorViewClickListener(new AddressRefreshClickListener(this));
        listView = (SwipeMenuListView) findViewById(R.id.list);

        View footerView = getLayoutInflater().inflate(R.layout.footerview_default_community,null);
        Button button = (Button)footerView.findViewById(R.id.select_btn);
        button.setText("新增地址");
        button.setOnClickListener(new AddressAddClickListener(this));
        listView.addFooterView(footerView);
    }

    /**
     * The adapter is bound to the empty list first, so the list view has an adapter before any
     * data; later data goes in through setAddresses rather than a new adapter.
     */
    private void loadAddresses() {
        adapter = new UserAddressAdapter(this,addresses);
        listView.setAdapter(adapter);
        boolean hasAddressesCache = getIntent().hasExtra(KEY_ADDRESS);
        if (hasAddressesCache) {
            addresses = (List<Address>) getIntent().getSerializableExtra(KEY_ADDRESS);
            // A null or empty passed list falls back to a server request; unlike the other branch,
            // the layout is not switched to loading here.
            if (addresses != null && addresses.size() > 0) {
                progressLayout.showContent();
                adapter.setAddresses(addresses);
            } else {
               ApiService.getAddressList();
            }
            listView.setOnItemClickListener(new AddressSelectClickListener(this));
        } else {
            progressLayout.showLoading();
            ApiService.getAddressList();
            initSwipeMenu();
        }
    }

    public void onEventMainThread(AddrEvent event) {
        // A refresh event shows loading and triggers a new fetch; any other event carries the list
        // itself, which replaces the field and the adapter's data.
        if (event.isRefresh()) {
            progressLayout.showLoading();
            ApiService.getAddressList();
        } else {
            progressLayout.showContent();
            addresses = event.getAddresses();
            adapter.setAddresses(addresses);
        }
    }

    public void onEventMainThread(HttpErrorEvent event) {
        // Errors switch to the error view only while loading, so a failure after content is shown
        // leaves the list in place.
        if (progressLayout.isLoading()) {    
            progressLayout.showError();
        }
    }

    private void initSwipeMenu() {
        AddressSwipeMenuCreator addressSwipeMenuCreator = new AddressSwipeMenuCreator(this);
        listView.setMenuCreator(addressSwipeMenuCreator);
        listView.setOnMenuItemClickListener(new AddressSwipeMenuItemListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedAddressId > 0) {
            ApiService.setAddressDefault(selectedAddressId);
        }
        EventBus.getDefault().unregister(this);
    }
}
