/*
 * Opens the goods screen at the tapped category, passing the list position as category_position.
 * This only happens when the current location's xiaoquid is above 0; otherwise the fragment's
 * location dialog is shown.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.ui.GoodsActivity;

class HomeCategoryItemListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    HomeCategoryItemListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (DBHelper.getCurrentLocation().getXiaoquid() > 0) {
            Intent intent = new Intent(fragment.getActivity(), GoodsActivity.class);
            intent.putExtra("category_position", position);
            fragment.launchIntent(intent);
        } else {
            fragment.showSelectLocationDialog();
        }
    }
}
