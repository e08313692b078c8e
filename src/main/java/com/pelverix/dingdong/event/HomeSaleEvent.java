/*
 * Holds one list of HomeSale items tagged with an int type; the only constructor sets both, so the
 * empty-list default is always replaced by the list passed in.
 */
package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.HomeSale;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热销与热购
 */
public class HomeSaleEvent {

    private int type;
    private List<HomeSale> homesales = new ArrayList<HomeSale>();

    public HomeSaleEvent(int type, List<HomeSale> homesales) {
        this.type = type;
        this.homesales = homesales;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HomeSale> getHomesales() {
        return homesales;
    }

    public void setHomesales(List<HomeSale> homesales) {
        this.homesales = homesales;
    }
}
