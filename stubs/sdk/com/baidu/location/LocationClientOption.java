// Stand-in for the Baidu location SDK: the request options, kept but not acted on (the stand-in
// reports one fix per start, from the device's configured position).
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String addrType;
    int priority;
    int scanSpan;
    boolean cacheDisabled;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }
}
