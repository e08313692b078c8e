/*
 * Gesture listener for OrderAdapter's GestureDetector that reports every single tap-up as handled
 * by returning true. All other gestures keep the defaults of SimpleOnGestureListener.
 */
package com.pelverix.dingdong.ui.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

    final OrderAdapter adapter;

    SingleTapListener(OrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

}
