/*
 * Serializable bean of five strings, date, forced, msg, url and version, each with a plain getter
 * and setter. forced is a String rather than a boolean, so readers must compare its text, and
 * unset fields stay null.
 */
package com.cynedex.cizuo.vo;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private String date;
    private String forced;
    private String msg;
    private String url;
    private String version;

    public String getDate() {
        return date;
    }

    public String getForced() {
        return forced;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setForced(String forced) {
        this.forced = forced;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
