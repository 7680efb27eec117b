/*
 * Receives a page of cinemas for HomeFragment and merges it into the fragment's list according to
 * pageIndex. Page 1 replaces the list and caches it, later pages append, and an empty result
 * resets pageIndex to 0. Failure only shows the load-failed view.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Cinema;

import java.util.List;

class CinemaListCallback implements ResultCallback {

    final HomeFragment fragment;
    final boolean filmChange;

    CinemaListCallback(HomeFragment fragment, boolean filmChange) {
        this.fragment = fragment;
        this.filmChange = filmChange;
    }

    @Override
    public void onSuccess(Object result) {
        updateCinemaList((List<Cinema>) result);
    }

    @Override
    public void onFailure(String failMsg) {
        fragment.setLoadFailedVisible(true);
    }

    public void updateCinemaList(List<Cinema> result) {
        // Status views are hidden before any branch, so an empty page also clears them.
        fragment.hideStatusViews();
        //update UI
        if (result.size() > 0) {
            if (fragment.pageIndex == 1) {
                fragment.cinemas = result;
                // The cache key joins city and film id with "_"; e.g. city 10 and film 42 give
                // "10_42".
                DataCache.getCinemaListCache().put(fragment.cityId + "_" + fragment.selectedFilm.getFilmId(), result);
            } else if (fragment.pageIndex > 1) {
                fragment.cinemas.addAll(result);
            }
        } else {
            // 0 marks that no further page exists; the list is cleared only when filmChange is
            // false.
            fragment.pageIndex = 0;
            if (!filmChange)
                fragment.cinemas.clear();
        }
        fragment.cinemaAdapter.setCinemas(fragment.cinemas);
    }
}
