package com.cynedex.cizuo.util;

/**
 * Start-up hooks that WPApplication.onCreate runs once, after the device id and before the
 * database.
 */
public class Initializer {

    /**
     * Nothing in the app says what has to be prepared here, so it does nothing.
     */
    public static void prepare() {
    }

    /**
     * Nothing in the app says what has to be initialised here, so it does nothing.
     */
    public static void init() {
    }
}
