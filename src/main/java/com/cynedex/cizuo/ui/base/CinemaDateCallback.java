/*
 * Turns the show dates returned for the current city and filters into Date objects in the
 * fragment's dates list, then passes them with the city, area and type to the selector view.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class CinemaDateCallback implements ResultCallback{
    final CinemaFragment fragment;

    CinemaDateCallback(CinemaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        handleDates((String[])object);
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    public void handleDates(String[] showDates){
        try{
            if(showDates.length==0) return;
            for(String showDate:showDates){
                // Each entry must be yyyy-MM-dd; one that fails to parse throws, leaving the
                // earlier dates in the list and skipping setSelection.
                fragment.dates.add(new SimpleDateFormat("yyyy-MM-dd").parse(showDate));
            }
            fragment.selectorView.setSelection(fragment.dates,fragment.cityId,fragment.areaId,fragment.typeName);
        }catch(ParseException e){
            e.printStackTrace();
        }
    }

    

}
