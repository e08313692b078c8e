/*
 * Shows the order screen: five tab buttons above a ViewPager of order lists. Button taps, swipes
 * and ChangeTabEvent posts all move the pager, and OrderPageChangeListener then records the page
 * in currentPosition and highlights its button. The EventBus registration runs from onCreate to
 * onDestroy, but views are bound only in onActivityCreated, so earlier events are ignored.
 */
package com.pelverix.dingdong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.event.ChangeTabEvent;
import com.pelverix.dingdong.ui.adapter.OrderPagerAdapter;

import de.greenrobot.event.EventBus;

public class OrderFragment extends BaseFragment implements View.OnClickListener {

    private View selectedButton;

    private ViewPager viewPager;

    /**
     * Indexed by page position, so the order must match the pager's pages and there must be an
     * entry for every page.
     */
    static final int[] buttonIds = new int[]{R.id.btn_order_0, R.id.btn_order_1, R.id.btn_order_2,
                                             R.id.btn_order_3, R.id.btn_order_4};

    /**
     * The last selected page. It is written by the page listener and by tab events, and read in
     * onHiddenChanged.
     */
    int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initView() {
        showTitle("订单");
        findView(R.id.btn_order_0).setOnClickListener(this);
        findView(R.id.btn_order_1).setOnClickListener(this);
        findView(R.id.btn_order_2).setOnClickListener(this);
        findView(R.id.btn_order_3).setOnClickListener(this);
        findView(R.id.btn_order_4).setOnClickListener(this);
        viewPager = (ViewPager) findView(R.id.viewpager);

        // init button
        selectButton(findView(R.id.btn_order_0));
        // The listener is added after page 0's button is highlighted by hand, because the pager
        // starts at page 0 without a selection callback.
        viewPager.addOnPageChangeListener(new OrderPageChangeListener(this));
    }

    private void initAdapter() {
        FragmentPagerAdapter pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void onEventMainThread(ChangeTabEvent event){
        if(viewPager != null){
            currentPosition = event.getPosition();
            // A page change also triggers onPageSelected, which highlights the matching button.
            viewPager.setCurrentItem(event.getPosition(), true);
        }
    }

    @Override
    public void onClick(View view) {
        selectButton(view);
        // Each button's tag must hold its page index as a decimal string such as "2", or parseInt
        // throws.
        viewPager
                .setCurrentItem(Integer.parseInt(view.getTag().toString()),true);
    }

    void selectButton(View button) {
        // selectedButton is null before the first call, and clearing it first keeps only one
        // button selected.
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }
        button.setSelected(true);
        selectedButton = button;
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        // The argument is Android's hidden flag, so false means the fragment has just been shown.
        super.onHiddenChanged(isVisibleToUser);
        // Needs viewPager and its adapter to be set already. The child at currentPosition gets
        // setUserVisibleHint(true) while this fragment is shown, and false while it is hidden.
        if(!isVisibleToUser){
            ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(currentPosition).setUserVisibleHint(true);
        }else{
            ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(currentPosition).setUserVisibleHint(false);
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
        // Pairs with the register in onCreate, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
