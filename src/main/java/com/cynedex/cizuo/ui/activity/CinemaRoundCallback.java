package com.cynedex.cizuo.ui.activity;

import android.os.Message;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Film;

import java.util.List;

/**
 * One instance per film; each adds its film, with rounds attached, to the shared films list.
 */
class CinemaRoundCallback implements ResultCallback {
    final CinemaActivity activity;
    final Film film;
    final List films;
    final List allFilms;

    CinemaRoundCallback(CinemaActivity activity, Film film, List films, List allFilms) {
        this.activity = activity;
        this.film = film;
        this.films = films;
        this.allFilms = allFilms;
    }

    @Override
    public void onSuccess(Object object) {
        addRounds((List) object);
    }

    @Override
    public void onFailure(String errorMsg) {
        // The film is dropped from the films awaited, so the others still go out in message 2.
        allFilms.remove(film);
        if (films.size() == allFilms.size()) {
            Message message = activity.handler.obtainMessage();
            message.what = 2;
            message.obj = films;
            message.sendToTarget();
        }
    }

    public void addRounds(List list) {
        film.setRoundList(list);
        films.add(film);
        // Message 2 is sent only once every film has reported back. A film whose request fails is
        // not added but leaves allFilms, and the order follows callback arrival.
        if (films.size() == allFilms.size()) {
            Message message = activity.handler.obtainMessage();
            message.what = 2;
            message.obj = films;
            message.sendToTarget();
        }
    }
}
