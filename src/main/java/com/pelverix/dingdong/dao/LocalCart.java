/*
 * Plain entity holding one cart line: a nullable Long id that is the row key, display fields kept
 * as strings (prices included, so no arithmetic happens here), a quantity and an update time.
 * LocalCartDao builds it through the full constructor when reading rows, and fills an existing
 * instance through the setters. The no-argument constructor leaves id null, so an insert assigns
 * it.
 */
package com.pelverix.dingdong.dao;

/**
 * A goods line of the logged-out user's cart, keyed by the goods id.
 */
public class LocalCart {
    /**
     * Null until the entity is inserted or set; LocalCartDao writes the generated row id back
     * here.
     */
    private Long id;
    private String name;
    private String ico;
    private String price;
    private String oprice;
    private String weight;
    private String des;
    /**
     * Primitive, so it is never null and is always bound to the COUNT column; a new instance
     * starts at 0.
     */
    private int count;
    private long updatetime;

    public LocalCart() {
    }

    public LocalCart(Long id, String name, String ico, String price, String oprice, String weight, String des, int count, long updatetime) {
        this.id = id;
        this.name = name;
        this.ico = ico;
        this.price = price;
        this.oprice = oprice;
        this.weight = weight;
        this.des = des;
        this.count = count;
        this.updatetime = updatetime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOprice() {
        return oprice;
    }

    public void setOprice(String oprice) {
        this.oprice = oprice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
