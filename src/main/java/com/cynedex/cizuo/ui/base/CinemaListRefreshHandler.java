/*
 * Runs the home screen's pull-to-refresh for the cinema list of the selected film. A pull may
 * start only while the list header sits low enough on screen. A refresh first updates the city id
 * and coordinates on the shared HomeFragment and resets paging. It then reuses the cached cinema
 * list or starts a HomePageCinemaListFetcher, whose CinemaListRefreshCallback is given this
 * handler.
 */
package com.cynedex.cizuo.ui.base;

import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.LocationHolder;
import com.cynedex.cizuo.network.HomePageCinemaListFetcher;
import com.cynedex.cizuo.vo.Cinema;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

class CinemaListRefreshHandler implements PtrHandler
{
    final HomeFragment fragment;

    CinemaListRefreshHandler(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View header)
    {
        // 获取头部视图在屏幕上的位置坐标
        int[] headerLocation = new int[2];
        // The header is a list header, so its on-screen y falls as the list scrolls up. The
        // threshold is 25 dp plus dpToPx(48); at density 2.0 the first term is 50 px.
        fragment.headerView.getLocationOnScreen(headerLocation);

        // 获取屏幕密度
        float density = fragment.getResources().getDisplayMetrics().density;

        // 获取工具条的下拉距离
        int toolbarMoveDistance = (int) (25 * density) + fragment.dpToPx(48.0f);

        if (headerLocation[1] >= toolbarMoveDistance)
        {
            return true;
        }

        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {
        // Nothing below runs when no film is selected, so no fetch starts and the refresh is not
        // completed here.
        fragment.hideStatusViews();
        if (fragment.selectedFilm != null)
        {
            if (!TextUtils.isEmpty(fragment.cityStore.getCityId()))
            {
                // An empty stored id keeps the previous cityId, which then forms both the cache
                // key and the fetch city.
                fragment.cityId = fragment.cityStore.getCityId();
            }
            BDLocation location = LocationHolder.location;
            if (location != null)
            {
                fragment.coordinates = location.getLongitude() + "|" + location.getLatitude();
            }
            fragment.pageIndex = 1;

            // This cache is keyed "cityId_filmId", as in loadShowtimes. A cached list counts as a hit
            // even when empty, and ends the refresh without a fetch.
            List<Cinema> cachedCinemas = DataCache.getCinemaListCache().get(fragment.cityId + "_" + fragment.selectedFilm.getFilmId());
            if (cachedCinemas != null)
            {
                fragment.cinemas = cachedCinemas;
                fragment.cinemaAdapter.setCinemas(fragment.cinemas);
                fragment.refreshLayout.refreshComplete();
            }
            else
            {
                // Page 1 is requested, because pageIndex was just reset.
                new HomePageCinemaListFetcher(fragment.context, fragment.cityId, fragment.selectedFilm.getFilmShowDate(), fragment.selectedFilm, fragment.coordinates, fragment.pageIndex)
                    .setCallback(new CinemaListRefreshCallback(this));
            }
        }
    }
}
