/*
 * Receives the cinema's film list: a non-empty list is stored on the activity and posted to its
 * handler as message 1, while an empty list clears the cinema's films. The loading indicator is
 * hidden in every outcome.
 */
package com.cynedex.cizuo.ui.activity;

import android.os.Message;
import android.view.View;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class CinemaFilmListCallback implements ResultCallback {
    /**
     * When true, an empty result leaves the empty view hidden.
     */
    final boolean refreshing;
    final CinemaActivity activity;

    CinemaFilmListCallback(CinemaActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(Object object) {
        showFilms((List) object);
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    public void showFilms(List list) {
        if (list.size() > 0) {
            activity.films = list;
            // Message 1 makes the handler load each film's rounds.
            Message message = activity.handler.obtainMessage();
            message.what = 1;
            message.obj = activity.films;
            message.sendToTarget();
        } else {
            activity.cinema.setFilmList(new ArrayList<>());
            if (!refreshing) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
