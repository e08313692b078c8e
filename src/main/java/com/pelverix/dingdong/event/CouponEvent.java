/*
 * Immutable message holding a coupon list, a page number and an obtain flag; each constructor sets
 * only some of them and the rest keep Java defaults.
 */
package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.Coupon;

import java.util.List;

public class CouponEvent{
    /**
     * Has no default list, so getCouponList() returns null unless a list constructor was used.
     */
    private List<Coupon> couponList;
    private int page;
    private boolean obtain;
    public CouponEvent(){}
    public CouponEvent(boolean obtain){
        this.obtain=obtain;
    }
    public CouponEvent(int page){
        this.page=page;
    }
    public CouponEvent(List<Coupon> couponList){
        this.couponList = couponList;
    }

    public CouponEvent(List<Coupon> couponList, int page){
        this.couponList = couponList;
        this.page = page;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public int getPage() {
        return page;
    }

    public boolean isObtain() {
        return obtain;
    }
}
