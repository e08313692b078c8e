/*
 * Returns from the goods screen to the main screen. It posts ChangeTabEvent(1) on the default
 * event bus, opens MainActivity and then finishes the current screen.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.event.ChangeTabEvent;

class HomeClickListener implements View.OnClickListener {

    final GoodsActivity activity;

    HomeClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        de.greenrobot.event.EventBus.getDefault().post(new ChangeTabEvent(1));
        activity.navigateTo(new Intent(activity, MainActivity.class));
        activity.finish();
    }

}
