package com.cynedex.cizuo.ui.activity;

import android.view.View;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.util.List;

/**
 * 获取电影院列表
 */
class CinemaListCallback implements ResultCallback {
	final FilmFilterActivity activity;
	final boolean loadMore;

	CinemaListCallback(FilmFilterActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onSuccess(Object result) {
		handleCinemas((List)result);
	}

	@Override
	public void onFailure(String msg) {
		// The loading view is hidden on failure too, and the list is left as it was.
		activity.loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * When loadMore is true, the results are appended as a further page and an empty page
	 * changes nothing. When it is false, the list is replaced, and an empty result clears it and
	 * shows the no-data message.
	 */
	public void handleCinemas(List cinemaArr) {
		activity.loadingLayout.setVisibility(View.GONE);

		if ((cinemaArr != null) && (cinemaArr.size() > 0)) {
			if (loadMore) {
				activity.cinemaAdapter.appendCinemas(cinemaArr);
			} else {
				activity.cinemaAdapter.setFooterText("");
				activity.cinemas = cinemaArr;
				activity.cinemaAdapter.setCinemas(activity.cinemas);
			}
		} else if (!loadMore) {
			activity.cinemaAdapter.setFooterText(activity.getString(R.string.cinema_for_film_no_data));
			activity.cinemaAdapter.clearCinemas();
		}
	}
}
