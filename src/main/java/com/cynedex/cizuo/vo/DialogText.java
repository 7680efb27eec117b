/*
 * Serializable holder for four dialog strings: body, title and the positive and negative labels.
 * Each has its own getter and setter with no checks, so any unset text stays null.
 */
package com.cynedex.cizuo.vo;

import java.io.Serializable;

public class DialogText implements Serializable {

    private String body;
    private String title;
    private String positive;
    private String negative;

    public String getBody() {
        return body;
    }

    public String getNegative() {
        return negative;
    }

    public String getPositive() {
        return positive;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
