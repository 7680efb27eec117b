/*
 * Completes the film tab's pull-to-refresh. The refresh indicator is stopped on both success and
 * failure. Only a non-empty result replaces FilmFragment's film list and adapter data, so an empty
 * reply keeps the films already shown.
 */
package com.cynedex.cizuo.ui.base;

import java.util.List;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Film;

class FilmListRefreshCallback implements ResultCallback
{
    final FilmListRefreshHandler handler;

    FilmListRefreshCallback(FilmListRefreshHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object obj)
    {
        onFilmListLoaded((List<Film>) obj);
    }

    @Override
    public void onFailure(String msg)
    {
        handler.owner.refreshLayout.refreshComplete();
    }

    /**
     * 加载完电影列表，更新列表
     */
    public void onFilmListLoaded(List<Film> films)
    {
        handler.owner.refreshLayout.refreshComplete();
        if (films.size() > 0)
        {
            handler.owner.films = films;
            handler.owner.filmAdapter.setFilms(films);
        }
    }
}
