/*
 * Receives location fixes and stores each one in LocationHolder.location, replacing the previous
 * fix, so other code reads the latest.
 */
package com.cynedex.cizuo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class AppLocationListener implements BDLocationListener {

    final WPApplication app;

    AppLocationListener(WPApplication app) {
        this.app = app;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LocationHolder.location = location;
    }
}
