/*
 * FragmentPagerAdapter for the order pages. The constructor builds five OrderChildFragment
 * instances up front, for indexes 0 to 4, and getItem returns the stored one.
 */
package com.pelverix.dingdong.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelverix.dingdong.ui.fragment.OrderChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单Fragment页面适配器
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count comes from this array's length, so getCount always matches the number of
     * fragments built.
     */
    private final int[] pageIndexes = new int[]{0, 1, 2, 3, 4};
    private List<Fragment> fragments = new ArrayList<>();

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
        for (int index : pageIndexes) {
            fragments.add(OrderChildFragment.newInstance(index));
        }
    }

    @Override
    public int getCount() {
        return pageIndexes.length;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the prebuilt fragment for each position; a position above 4 throws.
        return fragments.get(i);
    }

}
