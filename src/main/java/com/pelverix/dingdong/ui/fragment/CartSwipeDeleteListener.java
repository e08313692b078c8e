/*
 * Deletes a cart row when swipe menu item 0 is tapped. The item is removed on the server for
 * signed-in users and from the local cart for guests. The row then leaves goodsList, the adapter
 * redraws, and a compute event is posted so totals are worked out again.
 */
package com.pelverix.dingdong.ui.fragment;

import com.pelverix.dd.SwipeMenu;
import com.pelverix.dd.SwipeMenuListView;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.request.ApiService;

import de.greenrobot.event.EventBus;

class CartSwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
    final CartFragment fragment;

    CartSwipeDeleteListener(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            // Index 0 is the single delete item that CartSwipeMenuCreator adds, and any other
            // index does nothing.
            case 0:
                // delete
                if (DBHelper.getCurrentUser() != null) {
                    ApiService.removeFromCart(fragment.goodsList.get(position).getId());
                } else {
                    DBHelper.deleteLocalCartById(fragment.goodsList.get(position).getId());
                }
                // The row is removed right after the server call is sent, without waiting for a
                // reply, so the id has to be read before this remove.
                fragment.goodsList.remove(position);
                fragment.cartAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new GoodsEvent("goods_event_compute"));
                break;
        }
    }
}
