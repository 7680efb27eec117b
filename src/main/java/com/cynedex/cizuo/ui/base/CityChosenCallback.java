/*
 * Handles a city fetched by name from the network. Its id is saved to the store before loadFilms
 * runs, because loadFilms reads the city id back from the store.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.City;

class CityChosenCallback implements ResultCallback
{
    final HomeFragment fragment;

    CityChosenCallback(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onCityChosen(City city)
    {
        fragment.cityStore.setCityId(city.getId());
        fragment.loadFilms();
    }

    @Override
    public void onSuccess(Object obj)
    {
        onCityChosen((City) obj);
    }

    @Override
    public void onFailure(String msg)
    {
        // 请求城市信息失败
    }
}
