/*
 * Takes the film-list response: it hides the loader, then shows the films or the no-data text, and
 * on failure swaps the loader for the failed icon.
 */
package com.cynedex.cizuo.ui.base;

import android.view.View;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.util.List;

class FilmListCallback implements ResultCallback{
    final FilmFragment fragment;

    FilmListCallback(FilmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object){
        handleFilms((List)object);
    }

    @Override
    public void onFailure(String errorMsg) {
        fragment.loadFailedIcon.setVisibility(View.VISIBLE);
        fragment.loadingLayout.setVisibility(View.GONE);
    }

    public void handleFilms(List films){
        fragment.loadingLayout.setVisibility(View.GONE);
        if(films.size()>0){
            // The response list replaces films, so onItemClick reads from it; an empty response
            // leaves the old films in place.
            fragment.films = films;
            fragment.filmAdapter.setFilms(fragment.films);
        }else{
            fragment.noDataText.setVisibility(View.VISIBLE);
        }
    }
}
