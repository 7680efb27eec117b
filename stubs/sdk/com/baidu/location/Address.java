// Stand-in for the Baidu location SDK: the address part of a fix.
package com.baidu.location;

public class Address {

    /**
     * The city's name, "" when unknown; never null.
     */
    public final String city;

    Address(String city) {
        this.city = city;
    }
}
