/*
 * Finishes HomeFragment's film load from the network. A non-empty list fills the banner, selects
 * the first film, caches the list and then loads that film's cinema and showtimes. An empty list
 * clears the cinema data and shows the no-data tip, and a failure shows the load-failed icon.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Film;

import java.util.List;

class FilmListLoadCallback implements ResultCallback
{
    final HomeFragment fragment;

    FilmListLoadCallback(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object films)
    {
        // The cast is unchecked: the loader's result is taken to be a List<Film>.
        onFilmsLoaded((List<Film>) films);
    }

    @Override
    public void onFailure(String msg)
    {
        fragment.hideStatusViews();
        fragment.setLoadFailedVisible(true);
    }

    /**
     * 电影列表获取成功，加载影院和场次信息
     */
    public void onFilmsLoaded(List<Film> fetchedFilms)
    {
        fragment.films = fetchedFilms;
        if (fragment.films.size() > 0)
        {
            fragment.bannerPager.setFilms(fragment.films, 3);
            // selectedFilm must be set before loadCinemas and loadShowtimes below, because both do
            // nothing while it is null.
            fragment.selectedFilm = fetchedFilms.get(0);
            fragment.showFilm(fragment.selectedFilm);
            fragment.filmNameText.setText(fragment.selectedFilm.getFilmName());

            // Cached under cityId, the same key loadFilms reads, before cinemas and showtimes
            // load.
            DataCache.getFilmCache().put(fragment.cityId, fragment.films);
            fragment.loadCinemas();
            // Passing false lets loadShowtimes reuse a non-empty cached cinema list for this city
            // and film.
            fragment.loadShowtimes(false);
        }
        else
        {
            // 没有电影时清空影院信息，并显示无数据提示
            fragment.selectedCinema = null;
            fragment.cinemas.clear();
            // Passing null clears the adapter's selected cinema along with the emptied list.
            fragment.cinemaAdapter.setCinema(fragment.selectedCinema);
            fragment.cinemaAdapter.setCinemas(fragment.cinemas);

            fragment.setNoDataVisible(true);
        }
    }
}
