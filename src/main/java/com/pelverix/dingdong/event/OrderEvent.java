/*
 * Message object for order operations, identified by an int key such as CANCEL_SUCCESS,
 * PAY_SUCCESS or COMMENT_SUCCESS. Constructors fill different subsets: an order id, a type with a
 * list position, or an order list with an optional Page. Every other field stays at its default,
 * and setters let any field be changed afterwards.
 */
package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.Order;
import com.pelverix.dingdong.model.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单相关
 */
public class OrderEvent {
    /**
     * The three constants 1000, 1001 and 1002 differ from each other, but key is a plain int, so
     * any other value can be passed as well.
     */
    public static final int CANCEL_SUCCESS = 1000;
    public static final int PAY_SUCCESS = 1001;
    public static final int COMMENT_SUCCESS = 1002;
    private int key;
    private int position;
    private int type;
    /**
     * Unlike orders, which starts as an empty list, page has no default, so getPage() returns null
     * unless the list-and-Page constructor or setPage set it.
     */
    private Page page;
    private long orderid;
    private List<Order> orders = new ArrayList<Order>();

    public OrderEvent(int key) {
        this.key = key;
    }

    public OrderEvent(int key, long orderid) {
        this.key = key;
        this.orderid = orderid;
    }

    /**
     * The arguments are key, type, position in that order; the last two are both ints, so swapping
     * them still compiles but stores each value in the other field.
     */
    public OrderEvent(int key, int type,int position) {
        this.key = key;
        this.type = type;
        this.position=position;
    }

    public OrderEvent(int key, List<Order> orders) {
        this.key = key;
        this.orders = orders;
    }

    public OrderEvent(int key, List<Order> orders, Page page) {
        this.key = key;
        this.orders = orders;
        this.page = page;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
