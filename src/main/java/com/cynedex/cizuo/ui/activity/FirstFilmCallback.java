/*
 * Shows the first film of a film list result in the cinema adapter. A null or empty list, a null
 * first entry, or a failure leaves the adapter untouched.
 */
package com.cynedex.cizuo.ui.activity;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Film;

import java.util.List;

class FirstFilmCallback implements ResultCallback {
	final FilmFilterActivity activity;

	FirstFilmCallback(FilmFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		showFirstFilm((List)result);
	}

	@Override
	public void onFailure(String msg) {
	}

	public void showFirstFilm(List filmList) {
		if (filmList == null || filmList.size() <= 0) {
			return;
		}

		Film film = (Film)filmList.get(0);

		if (film != null) {
			activity.cinemaAdapter.setFilm(film);
		}
	}
}
