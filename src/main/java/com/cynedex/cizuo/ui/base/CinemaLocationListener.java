/*
 * Handles a location fix requested when the fragment had none: it stores the fix in
 * LocationHolder, shows the district and street when the fix's city matches the stored city, and
 * then makes the fix's city the stored city and, if the local City records know it, stores its ID.
 */
package com.cynedex.cizuo.ui.base;

import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynedex.cizuo.LocationHolder;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.vo.City;

class CinemaLocationListener implements BDLocationListener{
    final CinemaFragment fragment;

    CinemaLocationListener(CinemaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        LocationHolder.location = bdLocation;
        String currentCity = bdLocation.getCity();
        // A failed fix has no city: the address and the stored city stay as they are.
        if (TextUtils.isEmpty(currentCity)) {
            return;
        }
        //显示定位信息
        if(currentCity.equals(fragment.cityManager.getCity())){
            String address = bdLocation.getDistrict()+bdLocation.getStreet();
            if(address.length()>18){
                address = address.substring(0,18) + "...";
            }
            fragment.addressText.setText(address);
            fragment.addressLayout.setVisibility(View.VISIBLE);
        }else{
            //当定位城市与当前城市不同时
            fragment.addressLayout.setVisibility(View.GONE);
        }
        // The fragment's cityId field is left alone; the next pull-to-refresh reads the new ID
        // from cityManager.
        fragment.cityManager.setCity(bdLocation.getCity());
        //更改当前城市
        City city = (City) DatabaseRecords.queryFirst(City.class,bdLocation.getCity());
        // If no City record matches, the old city ID stays alongside the new city name.
        if(city!=null){
            fragment.cityManager.setCityId(city.getId());
        }
    }
}
