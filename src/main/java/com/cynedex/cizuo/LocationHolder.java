/*
 * Shares the latest location fix across the app; null until something stores a fix.
 */
package com.cynedex.cizuo;

import com.baidu.location.BDLocation;

public class LocationHolder {

    public static BDLocation location;
}
