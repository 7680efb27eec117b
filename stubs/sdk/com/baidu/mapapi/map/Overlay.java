// Stand-in for the Baidu map SDK: something drawn on a map.
package com.baidu.mapapi.map;

public class Overlay {

    /**
     * Set by BaiduMap.addOverlay.
     */
    BaiduMap map;

    public void remove() {
        map.removeOverlay(this);
    }
}
