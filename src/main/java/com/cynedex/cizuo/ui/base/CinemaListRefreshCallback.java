/*
 * Takes a refreshed cinema list for the fragment held by CinemaListRefreshHandler, shows and
 * caches a non-empty result, and closes the pull header on both success and failure.
 */
package com.cynedex.cizuo.ui.base;

import java.util.List;

import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Cinema;

class CinemaListRefreshCallback implements ResultCallback
{
    final CinemaListRefreshHandler handler;

    CinemaListRefreshCallback(CinemaListRefreshHandler handler)
    {
        this.handler = handler;
    }

    @Override public void onSuccess(Object obj)
    {
        onCinemasLoaded((List<Cinema>) obj);
    }

    @Override
    public void onFailure(String msg)
    {
        // On failure only the header is closed; the shown list, status views and cache stay as
        // they were.
        handler.fragment.refreshLayout.refreshComplete();
    }

    public void onCinemasLoaded(List<Cinema> cinemas)
    {
        // An empty result keeps the shown list and is not cached.
        if (cinemas.size() > 0)
        {
            handler.fragment.cinemas = cinemas;
            handler.fragment.cinemaAdapter.setCinemas(handler.fragment.cinemas);
            // Stored under "cityId_filmId", the key CinemaListRefreshHandler reads.
            DataCache.getCinemaListCache().put(handler.fragment.cityId + "_" + handler.fragment.selectedFilm.getFilmId(), cinemas);
        }
        // Status views are hidden and the header is closed whether or not the result was empty.
        handler.fragment.hideStatusViews();
        handler.fragment.refreshLayout.refreshComplete();
    }
}
