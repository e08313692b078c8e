/*
 * Handles taps on the address swipe menu. The row's view type and the tapped item index are mapped
 * to an action on the address at that position in activity.addresses, using the item order set by
 * AddressSwipeMenuCreator.
 */
package com.pelverix.dingdong.ui;

import com.pelverix.dd.SwipeMenuListView;
import com.pelverix.dingdong.request.ApiService;

/**
 * 地址滑动菜单的点击监听器

 */
class AddressSwipeMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final AddressActivity activity;

    AddressSwipeMenuItemListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, com.pelverix.dd.SwipeMenu menu, int index) {
        switch (menu.getViewType()) {
            case 0:
                switch (index) {
                    case 0:
                        // 默认地址
                        activity.selectedAddressId = activity.addresses.get(position).getId();
                        activity.adapter.setDefaultAddress(position);
                        break;
                    case 1:
                        // 删除
                        ApiService.deleteAddress(activity.addresses.get(position).getId());
                        break;
                }
                break;
            case 1:
                // 删除
                ApiService.deleteAddress(activity.addresses.get(position).getId());
                break;
        }
    }
}
