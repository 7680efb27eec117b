package com.cynedex.cizuo.vo;

import java.io.Serializable;

/**
 * One search hit. What each field holds depends on the category: for a film, msg is the release
 * time and address the poster URL; for a cinema, msg is the address and address the show date.
 */
public class Search implements Serializable {

    private String id;
    private String name;
    private String msg;
    private String category;
    private String address;
    private String extMsg1;
    private String extMsg2;
    private String cinemaCount;
    private String showCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExtMsg1() {
        return extMsg1;
    }

    public void setExtMsg1(String extMsg1) {
        this.extMsg1 = extMsg1;
    }

    public String getExtMsg2() {
        return extMsg2;
    }

    public void setExtMsg2(String extMsg2) {
        this.extMsg2 = extMsg2;
    }

    public String getCinemaCount() {
        return cinemaCount;
    }

    public void setCinemaCount(String cinemaCount) {
        this.cinemaCount = cinemaCount;
    }

    public String getShowCount() {
        return showCount;
    }

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }
}
