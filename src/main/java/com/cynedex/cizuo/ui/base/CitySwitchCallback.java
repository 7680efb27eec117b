/*
 * Answers the city-switch dialog. Declining marks the user as not in the located city. Accepting
 * switches HomeFragment to the located city and raises the four AppConfig refresh and city-changed
 * flags.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.ui.base.ActionListener;

class CitySwitchCallback implements ActionListener
{
    final CityLocationListener listener;

    CitySwitchCallback(CityLocationListener listener)
    {
        this.listener = listener;
    }

    @Override public void onNegative()
    {
        AppConfig.inLocatedCity = false;
    }

    @Override public void onPositive()
    {
        listener.fragment.selectCity(listener.fragment.locatedCity);
        AppConfig.filmNeedRefresh = true;
        AppConfig.cinemaNeedRefresh = true;
        AppConfig.mapCityChanged = true;
        AppConfig.searchCityChanged = true;
    }
}
