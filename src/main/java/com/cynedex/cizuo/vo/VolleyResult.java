/*
 * Holds errNo, data and msg as strings; comparing errNo with STATE_OK or STATE_EXCEPTION needs
 * equals rather than ==, since all three are Strings. Unlike the other beans here, it is not
 * Serializable.
 */
package com.cynedex.cizuo.vo;

/**
 * 网络请求返回结果实体类
 */
public class VolleyResult {

    public static final String STATE_OK = "0";
    public static final String STATE_EXCEPTION = "2";

    private String errNo;
    private String data;
    private String msg;

    public String getData() {
        return data;
    }

    public String getErrNo() {
        return errNo;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrNo(String errNo) {
        this.errNo = errNo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
