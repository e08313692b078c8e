/*
 * Posts a ChangeTabEvent for tab 1 on the default EventBus, then opens MainActivity and finishes
 * the current screen, in that order.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.view.View;

import com.pelverix.dingdong.event.ChangeTabEvent;

/**
 * 切换标签并返回主页

 */
class CustomSaleHomeClickListener implements View.OnClickListener {

    final CustomSaleActivity activity;

    CustomSaleHomeClickListener(CustomSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new ChangeTabEvent(1));
        Intent intent = new Intent(activity, MainActivity.class);
        activity.navigateTo(intent);
        activity.finish();
    }
}
