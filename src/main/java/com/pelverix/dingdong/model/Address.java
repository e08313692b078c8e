/*
 * Serializable delivery address, filled by Gson from server replies or built on the client by the
 * four-argument constructor. Apart from id and isdefault, every field is read only through
 * getters. The city and district fields therefore come only from parsed data.
 */
package com.pelverix.dingdong.model;

import java.io.Serializable;

public class Address implements Serializable {

    /**
     * 0 until set, either by Gson from the reply or by setId.
     */
    private int id;
    private String rusername;       // 收货人
    private String mobile;
    private String address;         // 门牌号
    private int saleregionid;       // 小区id
    private String salegioname;     // 小区名称
    private int isdefault;          // 1 = 默认地址
    private int cityid;
    private String cityname;
    private int districtid;
    private String districtname;

    public Address() {}

    /**
     * Builds an address from form input; id, isdefault, the names and the city and district fields
     * keep their defaults, so id is 0 and isdefault 0 until set.
     */
    public Address(String mobile, String rusername, int saleregionid, String address) {
        this.mobile = mobile;
        this.rusername = rusername;
        this.saleregionid = saleregionid;
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRusername() {
        return rusername;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getSaleregionid() {
        return saleregionid;
    }

    public String getSalegioname() {
        return salegioname;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public int getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public int getDistrictid() {
        return districtid;
    }

    public String getDistrictname() {
        return districtname;
    }
}
