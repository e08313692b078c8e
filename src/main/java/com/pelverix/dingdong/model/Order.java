/*
 * Serializable order record used with its STATE_ codes: status holds one of the values 1 to 8
 * below, statusdes holds a text for it, and goods holds the ordered items. An order is built
 * either empty and filled by setters, or through the full constructor. Java serialization of an
 * Order also writes the goods list, so its elements must be Serializable too.
 */
package com.pelverix.dingdong.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order implements Serializable {


    /** 待付款 */
    public static final int STATE_WAIT_PAYMENT = 1;
    /** 待发货 */
    public static final int STATE_WAIT_SEND = 2;
    /** 待收货 */
    public static final int STATE_WAIT_GOODS = 3;
    /** 待评论 */
    public static final int STATE_WAIT_COMMENT = 4;
    /** 已完成 */
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_CANCELLING = 6;
    public static final int STATE_REFUNDING = 7;
    /** 已取消 */
    public static final int STATE_CANCELLED = 8;

    /**
     * 0 is outside the 1–8 order states and equals status on an order made with the no-arg
     * constructor before setStatus is called.
     */
    public static final int STATE_ALL = 0;

    private long id;                // 订单id
    private String rusername;       // 收货人名称
    private String rmobile;         // 收货人手机
    private String raddress;        // 收货人地址
    private double amount;          // 订单总金额
    private double ship_fee;        // 运费
    private double couponmoney;     // 优惠券金额
    private int status;             // 订单状态
    private String statusdes;       // 订单状态描述
    private String shopmobile;
    private long createtime;        // 下单时间
    /**
     * Starts as an empty list so getGoods is non-null on a fresh order; the constructor or
     * setGoods may replace it, including with null.
     */
    private List<Goods> goods = new ArrayList<Goods>();

    public Order() {}

    /**
     * The state argument goes into status; ship_fee, couponmoney and shopmobile are not set, so
     * they stay 0.0 or null. The goods list is stored as given, not copied, so later changes by
     * the caller show through getGoods.
     */
    public Order(double amount, long createtime, List<Goods> goods, long id, String raddress, String rmobile, String rusername, int state,String statusdes) {
        this.amount = amount;
        this.createtime = createtime;
        this.goods = goods;
        this.id = id;
        this.raddress = raddress;
        this.rmobile = rmobile;
        this.rusername = rusername;
        this.status = state;
        this.statusdes = statusdes;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRusername() {
        return rusername;
    }

    public void setRusername(String rusername) {
        this.rusername = rusername;
    }

    public String getRmobile() {
        return rmobile;
    }

    public void setRmobile(String rmobile) {
        this.rmobile = rmobile;
    }

    public String getRaddress() {
        return raddress;
    }

    public void setRaddress(String raddress) {
        this.raddress = raddress;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getShip_fee() {
        return ship_fee;
    }

    public void setShip_fee(double ship_fee) {
        this.ship_fee = ship_fee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusdes() {
        return statusdes;
    }

    public void setStatusdes(String statusdes) {
        this.statusdes = statusdes;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getShopmobile() {
        return shopmobile;
    }

    public void setShopmobile(String shopmobile) {
        this.shopmobile = shopmobile;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    /**
     * Read-only here: no setter or constructor argument writes couponmoney, so it is 0.0 unless
     * filled from outside these methods.
     */
    public double getCouponmoney() {
        return couponmoney;
    }
}
