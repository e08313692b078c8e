/*
 * Maps profile menu positions to actions. Positions 0 (addresses) and 1 (coupons) need a signed-in
 * user and send guests to login instead. Position 2 opens sharing, 3 calls the fragment's
 * callService, 4 opens feedback and 5 settings.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.Intent;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.feedback.FeedbackActivity;
import com.pelverix.dingdong.ui.AddressActivity;
import com.pelverix.dingdong.ui.CouponActivity;
import com.pelverix.dingdong.ui.LoginActivity;
import com.pelverix.dingdong.ui.SettingActivity;
import com.pelverix.dingdong.ui.adapter.ClickLayoutAdapter;

class MeMenuItemListener implements ClickLayoutAdapter.ItemClickCallback {
    final MeFragment fragment;

    MeMenuItemListener(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public void onItemClick(int position) {
        // Positions must follow the order of the menu entries in the adapter, so adding or
        // reordering entries means updating these cases. A position outside 0 to 5 does nothing.
        switch (position) {
            case 0:
                if (DBHelper.getCurrentUser() == null) {
                    // The login intent carries no from_tab extra, unlike the one sent from the
                    // cart.
                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                    fragment.launchIntent(intent);
                } else {
                    fragment.launchActivity(AddressActivity.class);
                }
                break;
            case 1:
                if (DBHelper.getCurrentUser() == null) {
                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                    fragment.launchIntent(intent);
                } else {
                    fragment.launchActivity(CouponActivity.class);
                }
                break;
            case 2:
                // Sharing uses the fragment's shareService with its activity as context.
                fragment.shareService.openShare(fragment.getActivity(), false);
                break;
            case 3:
                fragment.callService();
                break;
            case 4:
                fragment.launchActivity(FeedbackActivity.class);
                break;
            case 5:
                fragment.launchActivity(SettingActivity.class);
                break;
        }
    }
}
