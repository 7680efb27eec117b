/*
 * Compares the located city with the one given at construction and stores the result in the global
 * isLocatedCity flag.
 */
package com.cynedex.cizuo.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynedex.cizuo.AppConfig;

/**
 * 定位监听
 */
class CityLocationListener implements BDLocationListener {
    final CityActivty activity;
    final String city;

    CityLocationListener(CityActivty activity, String city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public void onReceiveLocation(BDLocation location) { //Receive Location
        // A null location leaves the flag as it was; a location with no city sets it false.
        if (location != null) {
            if (location.getCity() != null && location.getCity().equals(city)) {
                AppConfig.isLocatedCity = true;
            } else {
                AppConfig.isLocatedCity = false;
            }
        }
    }
}
