// Stand-in for the Umeng push SDK's notification click handler, written from the app's callers.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, a_2 message) {
    }
}
