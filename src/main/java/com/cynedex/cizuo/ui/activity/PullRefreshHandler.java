/*
 * Allows pull-to-refresh only when the cinema list sits exactly at its top. Starting a refresh
 * resets paging and asks the activity to reload.
 */
package com.cynedex.cizuo.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 电影院列表刷新接口
 */
class PullRefreshHandler implements PtrHandler {
	final FilmFilterActivity activity;

	PullRefreshHandler(FilmFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Being at position 0 is not enough, because that row's top must also be at 0. A partly
		// scrolled first row therefore blocks the pull.
		View firstVisibleItem = activity.layoutManager.getChildAt(0);
		int top = firstVisibleItem.getTop();

		return (activity.layoutManager.findFirstVisibleItemPosition() == 0)
			&& (top == 0);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.pageIndex = 1;
		activity.reloadCinemas();
	}
}
