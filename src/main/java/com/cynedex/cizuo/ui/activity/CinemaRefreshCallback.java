/*
 * Completes a pull-to-refresh of the cinema's films, reaching the activity through the refresh
 * handler that created it.
 */
package com.cynedex.cizuo.ui.activity;

import android.os.Message;
import android.view.View;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.util.List;

class CinemaRefreshCallback implements ResultCallback {
    final CinemaRefreshHandler handler;

    CinemaRefreshCallback(CinemaRefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object object) {
        showFilms((List) object);
    }

    @Override
    public void onFailure(String errorMsg) {
        handler.activity.emptyView.setVisibility(View.VISIBLE);
        handler.activity.loadingLayout.setVisibility(View.GONE);
        handler.activity.refreshLayout.refreshComplete();
    }

    public void showFilms(List list) {
        if (list.size() > 0) {
            // A non-empty list replaces the films, is given to the cinema too, and is posted as
            // message 1 so rounds are fetched again.
            handler.activity.films = list;
            handler.activity.cinema.setFilmList(handler.activity.films);
            Message message = handler.activity.handler.obtainMessage();
            message.what = 1;
            message.obj = handler.activity.films;
            message.sendToTarget();
            handler.activity.emptyView.setVisibility(View.GONE);
        } else {
            handler.activity.emptyView.setVisibility(View.VISIBLE);
        }
        // The refresh is ended on success and on failure alike, so the pull header is closed
        // either way.
        handler.activity.refreshLayout.refreshComplete();
    }
}
