// Stand-in for the Baidu location SDK: receives the fixes a LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {

    /**
     * Called on the main thread with each fix; never with null.
     */
    void onReceiveLocation(BDLocation location);
}
