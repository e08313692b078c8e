package com.pelverix.dingdong.model;

import java.io.Serializable;

/**
 * Sorted by sort, highest first (sort holds the click count). selected starts true, so goods
 * from the server and the local cart are counted until unticked.
 */
public class Goods implements Serializable, Comparable<Goods> {

    private long id;
    private String name;
    private String ico;
    private String price;
    private String oprice;
    private String weight;
    private String des;
    private int count;
    private int status;             // >0 可购买, <=0 无货
    private boolean selected = true;
    private int sort;

    public Goods() {}

    /**
     * For goods from the local cart, which are always available (status 1).
     */
    public Goods(long id, String ico, String name, int count, String price, String weight) {
        this.id = id;
        this.ico = ico;
        this.name = name;
        this.count = count;
        this.price = price;
        this.weight = weight;
        this.status = 1;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIco() {
        return ico;
    }

    public String getPrice() {
        return price;
    }

    public String getOprice() {
        return oprice;
    }

    public String getWeight() {
        return weight;
    }

    public String getDes() {
        return des;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(Goods another) {
        return Integer.compare(another.sort, sort);
    }
}
