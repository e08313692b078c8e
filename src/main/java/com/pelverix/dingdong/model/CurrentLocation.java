/*
 * Serializable holder for the chosen city, district and xiaoqu, each kept as an id and a name set
 * by the caller. The district pair has setters only in this class, so it is written but cannot be
 * read back through it; the city and xiaoqu pairs have both getters and setters.
 */
package com.pelverix.dingdong.model;

import java.io.Serializable;

/**
 * dictrictid and dictrictname keep the spelling of their setters.
 */
public class CurrentLocation implements Serializable {

    private int cityid;
    private String cityname;
    /**
     * An int defaulting to 0, as cityid and xiaoquid do, until the matching setter runs.
     */
    private int dictrictid;
    private String dictrictname;
    private int xiaoquid;           // 小区id (售货区id)
    private String xiaoquname;

    public CurrentLocation() {}

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setDictrictid(int dictrictid) {
        this.dictrictid = dictrictid;
    }

    public void setDictrictname(String dictrictname) {
        this.dictrictname = dictrictname;
    }

    public int getXiaoquid() {
        return xiaoquid;
    }

    public void setXiaoquid(int xiaoquid) {
        this.xiaoquid = xiaoquid;
    }

    public String getXiaoquname() {
        return xiaoquname;
    }

    public void setXiaoquname(String xiaoquname) {
        this.xiaoquname = xiaoquname;
    }
}
