/*
 * Click listener on FeedbackActivity's header view that opens ContactActivity through the
 * activity's navigateTo method.
 */
package com.pelverix.dingdong.feedback;

import android.view.View;

class ContactOpenListener implements View.OnClickListener {
    final FeedbackActivity activity;

    ContactOpenListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(ContactActivity.class);
    }
}
