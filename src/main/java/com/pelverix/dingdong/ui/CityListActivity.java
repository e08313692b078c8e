/*
 * Shows a list of cities grouped under letter headers, with the user's current city pinned first.
 * On create it registers with the EventBus, shows a loading view and asks the API for the city
 * list, and the reply arrives as a CityEvent on the main thread. The handler sorts the cities,
 * puts the current location at the top, computes each city's short pinyin, and then builds a flat
 * list with header rows mixed in for a CityAdapter. Header rows and city rows are told apart by
 * id, and the header rows are the ones the PinnedSectionListView keeps pinned.
 */
package com.pelverix.dingdong.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelverix.dd.PinnedSectionListView;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.CityEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.City;
import com.pelverix.dingdong.progresslayout.ProgressLayout;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.CityComparator;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;
import com.pelverix.dingdong.ui.adapter.ViewHolderUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CityListActivity extends BaseActivity
{
    private ProgressLayout progressLayout;
    private List<City> cities = new ArrayList<>();
    private PinnedSectionListView listView;
    private int currentIndex = 0;
    private int scrollPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        EventBus.getDefault().register(this);
        initViews();
        loadCities();
    }

    private void initViews()
    {
        showBackTitle("选择城市");
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadingViewRes(R.layout.progress_layout_progress);
        progressLayout.setErrorViewRes(R.layout.progress_layout_error);
        // Tapping the error view lets the user retry the city request after a failed load.
        progressLayout.setErrorViewClickListener(new CityListRefreshClickListener(this));

        listView = (PinnedSectionListView) findViewById(R.id.list);
        listView.setShadowVisible(false);
    }

    final void loadCities()
    {
        progressLayout.showLoading();
        ApiService.getCityList();
    }

    /**
     * A non-empty list replaces the whole content. An empty list changes nothing, so the loading
     * view stays up.
     */
    public void onEventMainThread(CityEvent event)
    {
        if (event.getCities().size() > 0)
        {
            progressLayout.showContent();
            cities = event.getCities();
            // The current city is inserted only after sorting, so the comparator never moves it
            // and it always gets the first header.
            Collections.sort(cities, new CityComparator());
            cities.add(0, new City(DBHelper.getCurrentLocation().getCityid(), DBHelper.getCurrentLocation().getCityname()));
            // Short pinyin is set on every entry, including the inserted current city, because
            // buildSectionList reads the first character of each entry's short pinyin from index 1
            // on.
            for (City city : cities)
            {
                city.setShortPY(com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(city.getName()));
            }
            listView.setAdapter(new CityAdapter(this, buildSectionList(cities)));
        }
    }

    public void onEventMainThread(HttpErrorEvent event)
    {
        // The error view replaces only the loading state, so an HTTP error that arrives after
        // content is shown leaves the list in place.
        if (progressLayout.isLoading())
        {
            progressLayout.showError();
        }
    }




    /**
     * Adds a header row before index 0, before index 1, and wherever the first pinyin character
     * changes from the previous entry. For example, [current, bj, bt, cs] becomes [current-city
     * header, current, B, bj, bt, C, cs]. The comparison uses the raw character, while the header
     * text is upper-cased. The result is also stored in cities.
     */
    private List<City> buildSectionList(List<City> builtwithAll)
    {
        List<City> newAll = new ArrayList<>();
        for (int i = 0; i < builtwithAll.size(); i++)
        {
            if (i == 0)
            {
                newAll.add(new City("当前城市"));
            } else if (i == 1)
            {
                newAll.add(new City(("" + builtwithAll.get(i).getShortPY().charAt(0)).toUpperCase()));
            } else if (builtwithAll.get(i - 1).getShortPY().charAt(0) != builtwithAll.get(i).getShortPY().charAt(0))
            {
                newAll.add(new City(("" + builtwithAll.get(i).getShortPY().charAt(0)).toUpperCase()));
            }
            newAll.add(builtwithAll.get(i));
        }
        cities = newAll;
        return newAll;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class CityAdapter extends BaseListAdapter<City> implements PinnedSectionListView.PinnedSectionListAdapter
    {
        final CityListActivity activity = CityListActivity.this;

        public CityAdapter(Context context, List<City> items)
        {
            super(context, items);
        }

        @Override
        public int getViewTypeCount()
        {
            return 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            return items.get(position).getId() > 0 ? 1 : 0;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent)
        {
            City city = items.get(position);
            // The view type count is 2, so the list only recycles a view of the same type, and a
            // new view is inflated for each type once.
            if (null == convertView)
            {
                switch (getItemViewType(position))
                {
                    case 0:
                        convertView = inflater.inflate(R.layout.item_city_header, null);
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.item_city, null);
                        break;
                }
            }

            ImageView imageView = (ImageView) ViewHolderUtil.findView(convertView, R.id.image);
            TextView textView = (TextView) ViewHolderUtil.findView(convertView, R.id.name);
            textView.setText(city.getName());
            if (getItemViewType(position) == 1 && convertView != null)
            {
                // Only city rows get a click listener, and it captures this row's position in the
                // list with headers included.
                convertView.setOnClickListener(new CityItemClickListener(this, position));
            }
            return convertView;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType)
        {
            return viewType == 0;
        }
    }
}
