/*
 * Appends each CinemaType from the response to the fragment's cinemaTypes and gives the list to
 * the selector view; failures are ignored.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.CinemaType;

import java.util.List;

class CinemaTypeCallback implements ResultCallback {
    final CinemaFragment fragment;

    CinemaTypeCallback(CinemaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        handleTypes((List)object);
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    public void handleTypes(List cinemaTypes){
        // An empty response leaves the selector's types untouched; cinemaTypes is recreated by
        // loadFilters before each request.
        if(cinemaTypes.size()>0){
            for(Object type : cinemaTypes){
                fragment.cinemaTypes.add((CinemaType)type);
            }
            fragment.selectorView.setCinemaTypes(fragment.cinemaTypes);
        }
    }
}
