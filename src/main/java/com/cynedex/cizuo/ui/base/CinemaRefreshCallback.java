/*
 * Takes a pull-to-refresh result: it always ends the refresh animation and, only for a non-empty
 * list, replaces the cinemas and updates the selector count.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.util.List;

class CinemaRefreshCallback implements ResultCallback{
    final CinemaFragment fragment;

    CinemaRefreshCallback(CinemaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        handleRefresh((List)object);
    }

    @Override
    public void onFailure(String errorMsg) {
        fragment.refreshLayout.refreshComplete();
    }

    public void handleRefresh(List cinemas){
        fragment.refreshLayout.refreshComplete();
        // An empty result keeps the current list on screen; pageIndex stays at the 1 set by
        // reloadCinemas.
        if(cinemas.size()>0){
            fragment.cinemas = cinemas;
            fragment.cinemaAdapter.setCinemas(fragment.cinemas);
            fragment.selectorView.setLimits(fragment.cinemas.size(),0);
        }
    }
}
