/*
 * Handles the result of a pull-to-refresh. A non-empty list replaces the activity's cinemas and
 * the adapter data, while a null or empty one leaves the current list as it is. On success or on
 * failure the refresh indicator is ended, but only success hides the loading layout.
 */
package com.cynedex.cizuo.ui.activity;

import android.view.View;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.util.List;

/**
 * 电影院刷新列表接口
 */
class CinemaPullRefreshCallback implements ResultCallback {
	final FilmFilterActivity activity;

	CinemaPullRefreshCallback(FilmFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		showCinemaList((List)result);
	}

	@Override
	public void onFailure(String msg) {
		activity.refreshLayout.refreshComplete();
	}

	public void showCinemaList(List refreshCinemas) {
		activity.loadingLayout.setVisibility(View.GONE);

		if ((refreshCinemas != null) && (refreshCinemas.size() > 0)) {
			activity.cinemas = refreshCinemas;
			activity.cinemaAdapter.setCinemas(activity.cinemas);
			activity.refreshLayout.refreshComplete();
		} else {
			activity.refreshLayout.refreshComplete();
		}
	}
}
