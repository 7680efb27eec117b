/*
 * Receives the business-area list for the current city, appends each CityArea to the fragment's
 * cinemaAreas and hands the whole list to the selector view; a failure is ignored.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.CityArea;

import java.util.List;

class CinemaAreaCallback implements ResultCallback {
    final CinemaFragment fragment;

    CinemaAreaCallback(CinemaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        handleAreas((List)object);
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    public void handleAreas(List cityAreas){
        CityArea area;
        for(Object obj:cityAreas){
            area = (CityArea)obj;
            // cinemaAreas is a fresh list made by loadFilters before the request, so it holds only
            // this response.
            fragment.cinemaAreas.add(area);
        }
        fragment.selectorView.setAreaDatas(fragment.cinemaAreas);
    }
}
