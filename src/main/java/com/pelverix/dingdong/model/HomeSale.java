/*
 * Serializable holder for one special-offer entry: a numeric id, a name, a local resource id in
 * res, img and acurl strings, and type, zyid and cateid ints, each with a getter and a setter.
 * Being Serializable lets it be stored in a Bundle or an Intent extra.
 */
package com.pelverix.dingdong.model;

import java.io.Serializable;

public class HomeSale implements Serializable {

    private long id;                // 特惠信息id
    private String name;            // 特惠名称
    private int res;               // 引用的资源文件
    private String img;
    private String acurl;
    private int type;
    private int zyid;
    private int cateid;

    public HomeSale() {}

    /**
     * Entry built from a local resource only: id and the other ints stay 0 and all strings stay
     * null.
     */
    public HomeSale(int res) {
        this.res = res;
    }

    /**
     * Sets id, res and img; name, acurl, type, zyid and cateid keep Java defaults.
     */
    public HomeSale(long id, int res, String img) {
        this.id = id;
        this.res = res;
        this.img = img;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAcurl() {
        return acurl;
    }

    public void setAcurl(String acurl) {
        this.acurl = acurl;
    }

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getZyid() {
        return zyid;
    }

    public void setZyid(int zyid) {
        this.zyid = zyid;
    }
}
