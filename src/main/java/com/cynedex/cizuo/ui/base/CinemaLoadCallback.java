/*
 * Takes the lowest-price cinema for the selected film and shows it in the cinema adapter. When the
 * cinema is present, it is cached under "cityId_filmId" so that loadCinemas can skip the fetch
 * next time. A failed load leaves the current selection and the adapter untouched.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Cinema;

class CinemaLoadCallback implements ResultCallback
{
    final HomeFragment fragment;

    CinemaLoadCallback(HomeFragment homeFragment)
    {
        fragment = homeFragment;
    }

    public void onCinemaLoaded(Cinema lowestCinema)
    {
        // A null result still replaces the selection and is passed to the adapter, but it is not
        // cached.
        fragment.selectedCinema = lowestCinema;
        fragment.cinemaAdapter.setCinema(fragment.selectedCinema);
        try
        {
            // Any exception thrown while building the key or storing the cinema is caught and
            // dropped, so the adapter update above stands.
            if (fragment.selectedCinema != null)
            {
                String key = fragment.cityId + "_" + fragment.selectedFilm.getFilmId();
                DataCache.getCinemaCache().put(key, fragment.selectedCinema);
            }
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onSuccess(Object res)
    {
        onCinemaLoaded((Cinema) res);
    }

    @Override
    public void onFailure(String msg)
    {
        // 获取该电影的影院信息失败
    }
}
