/*
 * Runs an Alipay payment for a PayEvent's signed order string on whatever thread executes it, then
 * posts the raw result as an AlipayResultEvent, which WXPayEntryActivity handles on the main
 * thread.
 */
package com.pelverix.dingdong.wxapi;

import com.alipay.sdk.app.PayTask;
import com.pelverix.dingdong.event.AlipayResultEvent;
import com.pelverix.dingdong.event.PayEvent;

import de.greenrobot.event.EventBus;

class WXPayAlipayRunnable implements Runnable {
    final WXPayEntryActivity activity;
    final PayEvent payEvent;

    WXPayAlipayRunnable(WXPayEntryActivity activity, PayEvent payEvent) {
        this.activity = activity;
        this.payEvent = payEvent;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
        String result = alipay.pay(payEvent.getDatasign());
        // Key 1 equals ALIPAY_RESULT_PAYMENT, selecting the activity's parse branch.
        EventBus.getDefault().post(new AlipayResultEvent(1, result));
    }
}
