/*
 * Plain serializable holder for two strings, contactUs and servicePhone, each read and written
 * only through its own getter and setter; both start null.
 */
package com.cynedex.cizuo.vo;

import java.io.Serializable;

public class AboutUs implements Serializable {

    private String contactUs;
    private String servicePhone;

    public String getContactUs() {
        return contactUs;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
