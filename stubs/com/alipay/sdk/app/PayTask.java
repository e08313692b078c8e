// Stand-in for the Alipay SDK's pay task, written from the app's callers; it pays only when a test says so.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paid;

    // Test-only: makes pay(...) answer "paid".
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
