/*
 * Builds each cart row's swipe menu with a single delete item. It is added first, so it is index
 * 0, the one CartSwipeDeleteListener handles.
 */
package com.pelverix.dingdong.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.pelverix.dd.DensityUtil;
import com.pelverix.dd.SwipeMenu;
import com.pelverix.dd.SwipeMenuCreator;
import com.pelverix.dd.SwipeMenuItem;

class CartSwipeMenuCreator implements SwipeMenuCreator {
    final CartFragment fragment;

    CartSwipeMenuCreator(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public void create(SwipeMenu menu) {

        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // 90 dp is converted to pixels so the button keeps the same physical width on screens of
        // any density.
        deleteItem.setWidth(DensityUtil.dipToPx(90.0F));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

}
