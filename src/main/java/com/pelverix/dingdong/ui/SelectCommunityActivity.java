/*
 * Lets the user pick a community within a city, shown as a list of districts beside a list of the
 * selected district's communities. On create it registers on the event bus and picks the city from
 * the saved location, or a fixed default. It then shows loading and requests that city's
 * districts. The answer arrives as a CityEvent, which fills both lists; an HttpErrorEvent during
 * loading shows the error view. A CityEvent naming another city switches to it and requests again.
 */
package com.pelverix.dingdong.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelverix.dd.DensityUtil;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.CityEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.City;
import com.pelverix.dingdong.model.Community;
import com.pelverix.dingdong.model.District;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;
import com.pelverix.dingdong.ui.adapter.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCommunityActivity extends BaseActivity {

    /**
     * Swaps between the loading, error and content views; a click on the error view goes to
     * SelectCommunityRefreshClickListener.
     */
    ProgressLayout progressLayout;

    ListView districtListView;
    ListView communityListView;
    private TextView cityView;

    /**
     * Hold the districts of the current city and the communities of the selected district; both
     * are replaced by each CityEvent that carries districts.
     */
    List<District> districts = new ArrayList<District>();
    List<Community> communities = new ArrayList<Community>();

    City city ;
    /**
     * Index of the highlighted district. DistrictAdapter reads it when drawing rows, and it is
     * reset to 0 for each new district list.
     */
    int selectedDistrict = 0;
    /**
     * Taken from the "new_addr" intent extra; it stays false when the extra is absent.
     */
    boolean newAddress = false; // 是否添加新地址

    private int lastDistrictPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_community);

        // Registered before loading starts, so the CityEvent that answers the request below is
        // received.
        de.greenrobot.event.EventBus.getDefault().register(this);
        initViews();
        loadLocation();
    }

    private void initViews() {
        showBackTitle("选择小区");
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        progressLayout.setErrorViewClickListener(new SelectCommunityRefreshClickListener(this));

        cityView = (TextView) findViewById(R.id.city);
        districtListView = (ListView) findViewById(R.id.list_district);
        communityListView = (ListView) findViewById(R.id.list_community);
    }

    private void loadLocation() {
        if (getIntent().hasExtra("new_addr")) {
            newAddress = getIntent().getBooleanExtra("new_addr", false);
        }

        // The saved city is used only when a location exists, its city id is positive and its name
        // is set; otherwise a fixed default city is used.
        if (DBHelper.getCurrentLocation() != null
                && DBHelper.getCurrentLocation().getCityid() > 0
                && DBHelper.getCurrentLocation().getCityname() != null) {
            city = new City(DBHelper.getCurrentLocation().getCityid(), DBHelper.getCurrentLocation().getCityname());
            cityView.setText(city.getName());
        } else {
            city = new City(23, "重庆") ;
            cityView.setText(city.getName());
        }

        // Loading is shown first so that HttpErrorEvent, which checks isLoading, can turn a failed
        // request into the error view.
        progressLayout.showLoading();
        ApiService.getDistrictCommunities(city.getId());
    }

    public void onEventMainThread(CityEvent event) {
        // A CityEvent for the city already shown skips this block; one naming another city updates
        // the label and fetches that city's districts.
        if (event.getCity() != null && event.getCity().getId() != city.getId()) {
            city = event.getCity();
            cityView.setText(city.getName());
            progressLayout.showLoading();
            ApiService.getDistrictCommunities(city.getId());
        }

        // An empty district list leaves both lists and the loading state as they are.
        if (event.getDistrict().size() > 0) {
            progressLayout.showContent();
            districts = event.getDistrict();
            // The selection resets to the first district, and that district's communities fill the
            // second list.
            selectedDistrict = 0;
            districtListView.setAdapter(new DistrictAdapter(this, districts));
            communities = districts.get(0).getXiaoqus();
            communityListView.setAdapter(new CommunityAdapter(this, communities));
            // Item listeners are attached only after both adapters exist, and again on every
            // CityEvent that carries districts.
            bindListeners();
        }
    }

    public void onEventMainThread(HttpErrorEvent event) {
        // Errors that arrive when no load is pending are ignored, so the lists already on screen
        // stay visible.
        if (progressLayout.isLoading()) {
            progressLayout.showError();
        }
    }

    private void bindListeners() {
        districtListView.setOnItemClickListener(new DistrictItemClickListener(this));

        communityListView.setOnItemClickListener(new CommunityItemClickListener(this));
    }

    public void onCityClick(View view) {
        navigateTo(CityListActivity.class);
    }

    public void onBackClick(View view) {
        hideKeyboard();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering means the finished activity no longer receives bus events.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Draws the district rows; the shared selectedDistrict index marks the highlighted row.
     */
    class DistrictAdapter extends BaseListAdapter<District> {
        public DistrictAdapter(Context context, List<District> items) {
            super(context, items);
        }

        /**
         * Moves the highlight and redraws every row; the new index also changes which rows get
         * full-width dividers.
         */
        public void setSelectedPosition(int position) {
            selectedDistrict = position;
            this.notifyDataSetChanged();
        }

        @Override
        public View getItemView(final int position, View convertView, ViewGroup parent) {

            final District item = items.get(position);

            // Recycled rows are reused, so each visual state below is set on every call, not only
            // on first inflation.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_category_parent, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.name);
            textView.setBackgroundResource(R.drawable.selector_select_district);
            ImageView divider = (ImageView) ViewHolderUtil.findView(convertView, R.id.divider);
            // Dividers are inset 15dp on each side by default. The row just above the selected one
            // and the selected row get full-width dividers. For example, with selectedDistrict 2,
            // rows 1 and 2 lose the inset while rows 0 and 3 keep it.
            divider.setPadding(DensityUtil.dipToPx(15.0F),0,DensityUtil.dipToPx(15.0F),0);
            if (selectedDistrict-1 == position) {
                divider.setPadding(0,0,0,0);
            }
            if (selectedDistrict == position) {
                textView.setSelected(true);
                // Both the label and the root view take the selected state, so their selectors
                // draw the highlight.
                ViewHolderUtil.findView(convertView, R.id.root).setSelected(true);
                divider.setPadding(0,0,0,0);

            }else {
                textView.setSelected(false);
                ViewHolderUtil.findView(convertView, R.id.root).setSelected(false);
            }
            textView.setText(item.getName());
            return convertView;
        }

    }

    /**
     * Draws community rows from the list it was given, which is the selected district's
     * communities.
     */
    class CommunityAdapter extends BaseListAdapter<Community> {
        public CommunityAdapter(Context context, List<Community> items) {
            super(context, items);
        }

        public void setSelectedPosition(int position) {
            selectedDistrict = position;
            this.notifyDataSetChanged();
        }

        @Override
        public View getItemView(final int position, View convertView, ViewGroup parent) {
            Community item = items.get(position);
            // A new row is inflated on each call, and convertView is not reused.
            convertView = inflater.inflate(R.layout.item_goods_category_parent, null);

            TextView textView = (TextView) convertView.findViewById(R.id.name);
            textView.setText(item.getName());

            textView.setBackgroundResource(R.drawable.selector_select_community);
            // The text color comes from a color state list, so it follows the row's pressed or
            // selected state.
            textView.setTextColor(getResources().getColorStateList(R.color.selector_btn_theme_text));

            return convertView;
        }

    }

}
