/*
 * Lets the RecyclerView react to taps by sending each intercepted touch through the adapter's
 * gesture detector.
 */
package com.pelverix.dingdong.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

// 给RecyclerView添加一个单击事件：
class RecyclerGestureListener implements RecyclerView.OnItemTouchListener {
    final OrderAdapter adapter;

    RecyclerGestureListener(final OrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent) {
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent) {
        // Every MotionEvent passes through the detector, so it sees the full down/up sequence it
        // needs to recognise a gesture.
        if (adapter.gestureDetector.onTouchEvent(motionEvent)) {
            recyclerView.performClick();
            // Returning true claims the rest of the touch stream for this listener, whose
            // onTouchEvent does nothing.
            return true;
        }
        // Otherwise the event goes on to the children as normal.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean b) {
    }
}
