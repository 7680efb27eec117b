/*
 * Decides when a pull may start a refresh of the cinema list and, when it does, refreshes the city
 * ID and location parameter before reloading page 1.
 */
package com.cynedex.cizuo.ui.base;

import android.view.View;

import com.cynedex.cizuo.LocationHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CinemaRefreshHandler implements PtrHandler {
    final CinemaFragment fragment;

    CinemaRefreshHandler(CinemaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        View recyclerChild = fragment.layoutManager.getChildAt(0);//recyclerview第一子项
        // With no child on screen, as for an empty list, a pull is allowed; otherwise the first
        // item must be position 0 with its top at 0.
        boolean canRefresh = true;
        if(recyclerChild!=null){
            int top = recyclerChild.getTop();//第一个子项距离顶部的距离
            if(fragment.layoutManager.findFirstVisibleItemPosition()!=0||top!=0){
                canRefresh = false;
            }
        }
        // No refresh while the failed icon or no-data text is showing.
        if(fragment.loadFailedIcon.getVisibility()==View.VISIBLE||fragment.noDataText.getVisibility()==View.VISIBLE){
            return false;
        }else{
            return canRefresh;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Rereads the city ID, which CinemaLocationListener may have changed.
        fragment.cityId = fragment.cityManager.getCityId();//更新城市ID
        if(fragment.location!=null){
            //定位信息
            double lng = LocationHolder.location.getLongitude();
            double lat = LocationHolder.location.getLatitude();
            fragment.locationParam = String.valueOf(lng) + "|" + String.valueOf(lat);
        }
        fragment.reloadCinemas();//加载列表
        fragment.noDataText.setVisibility(View.GONE);
    }
}
