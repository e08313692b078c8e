package com.pelverix.dingdong.event;

/**
 * key is WXPayEntryActivity's ALIPAY_RESULT_PAYMENT or ALIPAY_RESULT_CHECK; result is the raw
 * string returned by Alipay.
 */
public class AlipayResultEvent {
    private int key;
    private String result;

    public AlipayResultEvent(int key, String result) {
        this.key = key;
        this.result = result;
    }

    public int getKey() {
        return key;
    }

    public String getResult() {
        return result;
    }
}
