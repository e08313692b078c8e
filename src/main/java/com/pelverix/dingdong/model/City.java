package com.pelverix.dingdong.model;

/**
 * A City with id 0 is a section header row. shortPY is set on the client only.
 */
public class City {

    private int id;
    private String name;
    private String shortPY;

    public City() {}

    public City(String name) {
        this.name = name;
    }

    public City(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortPY() {
        return shortPY;
    }

    public void setShortPY(String shortPY) {
        this.shortPY = shortPY;
    }
}
