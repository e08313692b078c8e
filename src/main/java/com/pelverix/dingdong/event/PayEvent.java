/*
 * Event for the payment flow, built by Gson from one of three server replies and then tagged on
 * the client with setKey and setType. Only key and type have setters, and both return this so they
 * can be chained after parsing. Fields a given reply does not contain keep their defaults: null
 * for the strings and 0 for orderid and total.
 */
package com.pelverix.dingdong.event;

/**
 * Filled by Gson from the data of /Order/doorder.html (orderid, total), /Order/alipay.html
 * (datasign) or /Order/weixinpay.html (appid ... sign). key and type are set on the client.
 */
public class PayEvent {
    /**
     * A value for key, so that subscribers can tell this event from others on the same bus by
     * comparing strings.
     */
    public static final String ORDER_CONFIRM = "pay_event_order_confirm";

    private String key;
    private int type;               // 1 支付宝, 2 微信
    private long orderid;
    private double total;
    private String datasign;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a String, so Gson reads it as text and the value is passed on without any numeric
     * conversion.
     */
    private String timestamp;
    private String sign;

    public PayEvent() {}

    public String getKey() {
        return key;
    }

    public PayEvent setKey(String key) {
        this.key = key;
        return this;
    }

    public int getType() {
        return type;
    }

    public PayEvent setType(int type) {
        this.type = type;
        return this;
    }

    public long getOrderid() {
        return orderid;
    }

    public double getTotal() {
        return total;
    }

    public String getDatasign() {
        return datasign;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
