/*
 * Handles paging and the floating filter bar for the cinema list. When scrolling stops near the
 * end, the next page is requested. While the list scrolls, the activity's filter bar is shown or
 * hidden depending on whether the first row is still visible.
 */
package com.cynedex.cizuo.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 电影院列表滚动监听器
 */
class CinemaListScrollListener extends RecyclerView.OnScrollListener {
	final FilmFilterActivity activity;

	CinemaListScrollListener(FilmFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);

		// This fires once the last visible position reaches the cinema count minus 2, so with 10
		// cinemas it fires at position 8 or later.
		if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (activity.layoutManager.findLastVisibleItemPosition() >= activity.cinemas.size() - 2)
			&& (activity.pageIndex >= 1)) {
			activity.pageIndex++;
			activity.loadCinemas(true);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		int itemposition = activity.layoutManager.findFirstVisibleItemPosition();

		// Past the first row the activity's bar is shown. Back at the top it is hidden, and its
		// three labels are copied into the adapter's filter holder so both show the same choices.
		if (itemposition >= 1) {
			activity.filterBar.setVisibility(View.VISIBLE);
		} else {
			activity.filterBar.setVisibility(View.GONE);
			activity.cinemaAdapter.filterHolder.areaText.setText(activity.filterBar.areaText.getText());
			activity.cinemaAdapter.filterHolder.typeText.setText(activity.filterBar.typeText.getText());
			activity.cinemaAdapter.filterHolder.timeText.setText(activity.filterBar.timeText.getText());
		}
	}
}
