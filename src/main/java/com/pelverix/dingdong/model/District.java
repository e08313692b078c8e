/*
 * District filled by Gson, holding its id, name and the Community entries under it.
 */
package com.pelverix.dingdong.model;

import java.util.ArrayList;
import java.util.List;

public class District {

    private int id;
    private String name;
    /**
     * Starts as an empty list so a District parsed without a xiaoqus key still gives callers an
     * empty list to iterate.
     */
    private List<Community> xiaoqus = new ArrayList<Community>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Community> getXiaoqus() {
        return xiaoqus;
    }
}
