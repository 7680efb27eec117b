/*
 * Answers the dialog shown when no city is saved yet. Declining opens CityActivty so the user can
 * pick a city by hand. Accepting selects the located city on HomeFragment and raises the AppConfig
 * refresh and city-changed flags.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Intent;

import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.ui.activity.CityActivty;
import com.cynedex.cizuo.ui.base.ActionListener;

class FirstCitySelectCallback implements ActionListener
{
    final CityLocationListener listener;

    FirstCitySelectCallback(CityLocationListener listener)
    {
        this.listener = listener;
    }

    @Override public void onNegative()
    {
        Intent intent = new Intent();
        intent.setClass(listener.fragment.getActivity(), CityActivty.class);
        listener.fragment.startActivity(intent);
    }

    @Override public void onPositive()
    {
        listener.fragment.selectCity(listener.fragment.locatedCity);
        // The film and cinema tabs reload for the new city when next shown.
        AppConfig.filmNeedRefresh = true;
        AppConfig.cinemaNeedRefresh = true;
        AppConfig.mapCityChanged = true;
        AppConfig.searchCityChanged = true;
    }
}
