/*
 * Builds the swipe menu for each row of the address list, choosing its items by the row's view
 * type. Type 0 rows get two items: set-default at index 0 and delete at index 1. Type 1 rows get
 * only a delete item at index 0. The order in which items are added fixes the indexes that
 * AddressSwipeMenuItemListener switches on, so the two classes must change together.
 */
package com.pelverix.dingdong.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 地址滑动菜单创建器

 */
class AddressSwipeMenuCreator implements com.pelverix.dd.SwipeMenuCreator {

    /**
     * Used only as the Context for each new SwipeMenuItem.
     */
    final AddressActivity activity;

    AddressSwipeMenuCreator(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(com.pelverix.dd.SwipeMenu menu) {
        // A view type other than 0 or 1 adds no items, so that row's menu stays empty.
        switch (menu.getViewType()) {
            case 0:
                com.pelverix.dd.SwipeMenuItem defaultItem = new com.pelverix.dd.SwipeMenuItem(activity);
                // Gray background for the set-default item, red below for delete. Both items use
                // the same width from DensityUtil.dipToPx(90.0F).
                defaultItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                defaultItem.setWidth(com.pelverix.dd.DensityUtil.dipToPx(90.0F));
                defaultItem.setTitle("设为默认");
                defaultItem.setTitleSize(18);
                defaultItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(defaultItem);

                // Added second, so for type 0 rows it arrives as index 1 in the click listener.
                com.pelverix.dd.SwipeMenuItem deleteItem = new com.pelverix.dd.SwipeMenuItem(activity);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem.setWidth(com.pelverix.dd.DensityUtil.dipToPx(90.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
                break;
            case 1:
                com.pelverix.dd.SwipeMenuItem deleteItem1 = new com.pelverix.dd.SwipeMenuItem(activity);
                deleteItem1.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem1.setWidth(com.pelverix.dd.DensityUtil.dipToPx(90.0F));
                deleteItem1.setTitle("删除");
                deleteItem1.setTitleSize(18);
                deleteItem1.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem1);
                break;
        }

    }
}
