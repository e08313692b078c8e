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

/**
 * Order tabs: five buttons over a ViewPager. A button click moves the pager, and a page change
 * highlights the matching button.
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener {

    private View selectedButton;

    private ViewPager viewPager;

    /**
     * Entry i is the button for page i. OrderPageChangeListener looks buttons up by page position,
     * so more than five pages would throw ArrayIndexOutOfBoundsException.
     */
    static final int[] buttonIds = new int[]{R.id.btn_order_0, R.id.btn_order_1, R.id.btn_order_2,
                                             R.id.btn_order_3, R.id.btn_order_4};

    int currentPosition;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        EventBus.a().a(this);
    }

    @android.support.a.z
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        initView();
        // initAdapter must follow initView, because initView is what assigns viewPager.
        initAdapter();
    }

    @Override
    public void I() {
        super.I();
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
        viewPager.a(new OrderPageChangeListener(this));
    }

    private void initAdapter() {
        FragmentPagerAdapter pagerAdapter = new OrderPagerAdapter(t());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * EventBus handler for ChangeTabEvent. The null check drops events that arrive before initView
     * has found the pager.
     */
    public void onEventMainThread(ChangeTabEvent event){
        if(viewPager != null){
            currentPosition = event.getPosition();
            viewPager.a(event.getPosition(), true);
        }
    }

    @Override
    public void onClick(View view) {
        selectButton(view);
        // The page index is parsed from the button's tag text, so every tab button needs an
        // integer tag. A missing tag throws NullPointerException, and a non-numeric one throws
        // NumberFormatException.
        viewPager
                .a(Integer.parseInt(view.getTag().toString()),true);
    }

    /**
     * Keeps at most one button selected at a time. On the first call there is no previous button
     * to clear.
     */
    void selectButton(View button) {
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }
        button.setSelected(true);
        selectedButton = button;
    }

    @Override
    public void d(boolean isVisibleToUser) {
        super.d(isVisibleToUser);
        // Needs viewPager and its adapter to be set already. The child at currentPosition gets
        // h(true) while this fragment is hidden and h(false) while it is shown.
        if(!isVisibleToUser){
            ((FragmentPagerAdapter) viewPager.getAdapter()).a(currentPosition).h(true);
        }else{
            ((FragmentPagerAdapter) viewPager.getAdapter()).a(currentPosition).h(false);
        }
    }

    @Override
    public void J() {
        super.J();
    }

    @Override
    public void j() {
        super.j();
    }

    @Override
    public void K() {
        super.K();
        EventBus.a().d(this);
    }
}
