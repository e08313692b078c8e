/*
 * Gives Gson the full List<Order> type, which erasure would hide, for the order-list reply. owner
 * holds the creating callback.
 */
package com.pelverix.dingdong.request;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.Order;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<Order>> {
    OrderListTypeToken(OrderListCallback owner) {
        this.owner = owner;
    }

    final OrderListCallback owner;
}
