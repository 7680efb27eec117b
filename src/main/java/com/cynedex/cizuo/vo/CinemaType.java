package com.cynedex.cizuo.vo;

import java.io.Serializable;

/**
 * A cinema chain or type offered by the cinema filter; a fresh instance (both fields null) stands
 * for "all types".
 */
public class CinemaType implements Serializable {

    private String id;
    private String name;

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
}
