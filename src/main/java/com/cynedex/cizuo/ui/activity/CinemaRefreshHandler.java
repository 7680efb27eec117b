/*
 * Decides when the film list may be pulled to refresh and, when a refresh begins, builds a fetcher
 * for the cinema's films in the current city, date and time range, with CinemaRefreshCallback
 * attached.
 */
package com.cynedex.cizuo.ui.activity;

import android.view.View;

import com.cynedex.cizuo.network.FilmHadShowFetcher;
import com.cynedex.cizuo.util.DensityUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CinemaRefreshHandler implements PtrHandler {
    final CinemaActivity activity;

    CinemaRefreshHandler(CinemaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // An empty list allows refresh; otherwise the first item must be at position 0 with its
        // top exactly 12 dp from the list's top.
        boolean result = true;
        View topRecyclerItem = activity.layoutManager.getChildAt(0);
        if (topRecyclerItem != null) {
            int top = topRecyclerItem.getTop();
            if (activity.layoutManager.findFirstVisibleItemPosition() != 0 || top != DensityUtils.dpToPx(activity.context, 12.0F)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The city id is reread from preferences each time, so a city changed elsewhere applies to
        // the refresh.
        activity.cityId = activity.prefs.getCityId();
        FilmHadShowFetcher showFetcher = new FilmHadShowFetcher(activity.context, activity.cityId,
                activity.cinema.getId(), activity.date, activity.startTime, activity.endTime);
        showFetcher.setCallback(new CinemaRefreshCallback(this));
    }
}
