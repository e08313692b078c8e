/*
 * Has no fields, so all instances are interchangeable and only the type matters.
 */
package com.pelverix.dingdong.event;

/**
 * 快购界面的eventbus
 */
public class QuickBuyEvent {

    public QuickBuyEvent() {
    }
}
