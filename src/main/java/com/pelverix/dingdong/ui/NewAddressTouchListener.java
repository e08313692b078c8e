/*
 * Opens SelectCommunityActivity for a result when the address view is pressed. It passes new_addr
 * as true and uses request code 1, which the activity's result handling has to match.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class NewAddressTouchListener implements View.OnTouchListener {

    final NewAddressActivity activity;

    NewAddressTouchListener(NewAddressActivity newAddressActivity) {
        this.activity = newAddressActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Intent intent = new Intent(activity, SelectCommunityActivity.class);
            intent.putExtra("new_addr", true);
            activity.startActivityForResult(intent, 1);
        }
        // Returning true consumes every touch event, so the view gets none of its own touch
        // handling. Because the launch is limited to ACTION_DOWN, the picker opens once per press.
        return true;
    }
}
