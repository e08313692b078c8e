/*
 * Category node filled by Gson, with childcates holding nested subcategories of the same type, so
 * the data forms a tree.
 */
package com.pelverix.dingdong.model;

import java.util.ArrayList;
import java.util.List;

public class Category {

    private int id;
    private String name;
    private String ico;
    /**
     * Initialized here so that, when Gson builds the object through the no-argument constructor
     * and the reply has no childcates key, callers get an empty list rather than null.
     */
    private List<Category> childcates = new ArrayList<Category>();

    public Category() {}

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIco() {
        return ico;
    }

    public List<Category> getChildcates() {
        return childcates;
    }
}
