/*
 * Holds a process-wide network flag, true until WPApplication.onCreate overwrites it with a live
 * check.
 */
package com.cynedex.cizuo;

public class AppFlags {

    public static boolean networkAvailable = true;
}
