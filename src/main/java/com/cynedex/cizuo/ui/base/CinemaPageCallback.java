/*
 * Puts one page of loadCinemas results into the list: the first page replaces the cinemas, later
 * pages are appended, and an empty page ends paging.
 */
package com.cynedex.cizuo.ui.base;

import android.view.View;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.util.List;

/**
 * Result of loadCinemas, with its loadMore flag, true for load-more pages.
 */
class CinemaPageCallback implements ResultCallback{
    final CinemaFragment fragment;
    final boolean loadMore;

    CinemaPageCallback(CinemaFragment fragment, boolean loadMore){
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(Object object) {
        handleCinemas((List)object);
    }

    @Override
    public void onFailure(String errorMsg) {
        // On failure the failed icon replaces the loading view; tapping it retries from page 1.
        fragment.loadFailedIcon.setVisibility(View.VISIBLE);
        fragment.loadingLayout.setVisibility(View.GONE);
    }

    public void handleCinemas(List cinemas){
        fragment.loadingLayout.setVisibility(View.GONE);
        if(cinemas.size()>0){
            //首次加载时替换集合,加载更多时在原先集合上添加
            if(!loadMore){
                fragment.cinemas = cinemas;
            }else{
                fragment.cinemas.addAll(cinemas);
            }
            fragment.cinemaAdapter.setCinemas(fragment.cinemas);
            // The selector receives the total number of loaded cinemas after each page.
            fragment.selectorView.setLimits(fragment.cinemas.size(),0);
        }else{
            fragment.pageIndex = 0; //若数据集为空，那么页码为0,不再加载更多
            // An empty load-more page just stops paging, leaving the list as it is.
            if(!loadMore){
                fragment.noDataText.setVisibility(View.VISIBLE); //只有在第一次加载的时候显示
            }
        }
    }
}
