package com.cynedex.cizuo.ui.base;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynedex.cizuo.AppConfig;

class CityMatchListener implements BDLocationListener
{
    final HomeFragment fragment;
    final String city;

    CityMatchListener(HomeFragment fragment, String city)
    {
        this.fragment = fragment;
        this.city = city;
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        if (location != null)
        {
            String locatedCity = location.getCity();
            // Exact string comparison. A null location leaves AppConfig.inLocatedCity unchanged,
            // and a fix without a city sets it false.
            if (locatedCity != null && locatedCity.equals(city))
            {
                AppConfig.inLocatedCity = true;
            }
            else
            {
                AppConfig.inLocatedCity = false;
            }
        }
    }
}
