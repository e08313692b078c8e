/*
 * Click listener that BaseListAdapter creates for one child view of one row. It holds the row
 * view, position and item captured at bind time and forwards them, along with the clicked view, to
 * the ChildClickCallback.
 */
package com.pelverix.dingdong.ui.adapter;

import android.view.View;

class ChildClickListener implements View.OnClickListener {
    final BaseListAdapter adapter;
    final Object object;
    final Integer position;
    final View view;
    final BaseListAdapter.ChildClickCallback listener;

    ChildClickListener(BaseListAdapter adapter, BaseListAdapter.ChildClickCallback listener, View parentView, Integer position, Object object) {
        this.adapter = adapter;
        this.listener = listener;
        this.view = parentView;
        this.position = position;
        this.object = object;
    }

    @Override
    public void onClick(View v) {
        // Each bind replaces this listener, so a reused row reports the position and item of its
        // latest binding.
        listener.onChildClick(view, v, position, object);
    }
}
