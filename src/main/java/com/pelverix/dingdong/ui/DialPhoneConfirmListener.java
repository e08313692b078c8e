/*
 * Dialog confirm handler that opens the phone dialer with the given number filled in. ACTION_DIAL
 * only shows the dialer, and the user still has to place the call.
 */
package com.pelverix.dingdong.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class DialPhoneConfirmListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String phone;

    public DialPhoneConfirmListener(Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
