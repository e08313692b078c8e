/*
 * Tracks page changes in the order ViewPager and stores the new page in currentPosition so
 * onHiddenChanged updates the right child.
 */
package com.pelverix.dingdong.ui.fragment;

import android.support.v4.view.ViewPager;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderFragment fragment;

    OrderPageChangeListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Keeps the highlighted tab button in sync with the shown page
    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        // buttonIds is indexed by page, so a page beyond its five entries would throw.
        fragment.selectButton(fragment.findView(OrderFragment.buttonIds[position]));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
