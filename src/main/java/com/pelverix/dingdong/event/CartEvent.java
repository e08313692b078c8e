package com.pelverix.dingdong.event;

/**
 * key is one of "add_success", "cart_count", "cart_count_more" or "goods_event_cart_refresh";
 * count is used only by the two cart_count keys.
 */
public class CartEvent {
    private String key;
    private int count;

    public CartEvent(String key) {
        this.key = key;
    }

    public CartEvent(String key, int count) {
        this.key = key;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }
}
