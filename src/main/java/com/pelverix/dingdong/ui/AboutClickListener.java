/*
 * Click handler that asks the about screen's activity to load its about page when the view is
 * tapped.
 */
package com.pelverix.dingdong.ui;

import android.view.View;

class AboutClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadAboutPage();
    }

}
