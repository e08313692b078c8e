/*
 * Lists the user's addresses, keeping one per sale region, with a footer button for picking a
 * community. The list request goes out through ApiService.getAddressList. Its reply comes back as
 * AddrEvent or HttpErrorEvent, which moves the progress layout from loading to content or to
 * error. An empty reply opens SelectCommunityActivity.
 */
package com.pelverix.dingdong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.event.AddrEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.adapter.AddressAdapter;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MyCommunityActivity extends BaseActivity {
    private ListView listView;
    private BaseListAdapter<Address> adapter;

    private List<Address> addressBuffer = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_community);
        // Registered before initAdapter sends the request, so the reply event is not missed.
        EventBus.getDefault().register(this);

        initViews();
        initAdapter();
    }

    private void initViews() {
        showBackTitle("我的小区");
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        progressLayout.setErrorViewClickListener(new MyCommunityRefreshClickListener(MyCommunityActivity.this));
        // Loading stays up until an AddrEvent or HttpErrorEvent arrives.
        progressLayout.showLoading();

        listView = (ListView) findViewById(R.id.list);
        View footView = getLayoutInflater().inflate(R.layout.footerview_default_community, null);
        footView.findViewById(R.id.select_btn).setOnClickListener(new SelectCommunityClickListener(this));
        listView.addFooterView(footView);
        listView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    private int selectedPosition;

    List<Address> addresses = new ArrayList<Address>();
    private void initAdapter() {
        adapter = new AddressAdapter(this, addresses);
        listView.setAdapter(adapter);

        ApiService.getAddressList();
    }

    ProgressLayout progressLayout;

    public void onEventMainThread(AddrEvent event) {
        progressLayout.showContent();

        if (event.getAddresses().size() > 0) {
            //去除重复地址
            HashSet<Integer> regionIds = new HashSet<>();
            // Keeps the first address seen for each getSaleregionid, in reply order, and appends
            // it to addresses: regions 5, 7, 5 keep the first 5 and the 7.
            List<Address> temps = event.getAddresses();
            for (Address addr : temps) {
                if (!regionIds.contains(addr.getSaleregionid())) {
                    addresses.add(addr);
                    regionIds.add(addr.getSaleregionid());
                }
            }
            // A new adapter is set on the appended list so the list view shows it.
            adapter = new AddressAdapter(this, addresses);
            listView.setAdapter(adapter);

        } else {
            // An empty reply opens community selection, and this activity stays open beneath it.
            navigateTo(SelectCommunityActivity.class);
        }
    }

    public void onEventMainThread(HttpErrorEvent event) {
        // The error view replaces only the loading view, so a failure after the content is shown
        // leaves the list in place.
        if (progressLayout.isLoading()) {
            progressLayout.showError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
