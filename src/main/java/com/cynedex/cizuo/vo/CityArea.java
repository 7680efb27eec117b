package com.cynedex.cizuo.vo;

import java.io.Serializable;

/**
 * A business district of a city offered by the cinema filter; a fresh instance (all fields null)
 * stands for "all districts".
 */
public class CityArea implements Serializable {

    private String id;
    private String name;
    private String cityId;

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

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
