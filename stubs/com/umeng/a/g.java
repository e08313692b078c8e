// Stand-in for the Umeng analytics SDK's agent, written from the app's callers; nothing is collected.
package com.umeng.a;

import android.content.Context;

public class g {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void b(Context context, String eventId) {
    }
}
