/*
 * Named entry with an id, read only through getters and listed inside District.
 */
package com.pelverix.dingdong.model;

public class Community {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
