/*
 * Gets the tapped sale from the sale list's adapter by position and hands it to the fragment's
 * sale handler.
 */
package com.pelverix.dingdong.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pelverix.dingdong.model.HomeSale;

class HomeSaleItemListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    HomeSaleItemListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be HomeSale instances, or this cast throws.
        final HomeSale homeSale = (HomeSale) fragment.saleListView.getAdapter().getItem(position);
        fragment.handleSaleClick(homeSale);
    }
}
