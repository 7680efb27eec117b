/*
 * Each tap sets the same sort value, resets paging and requests a fresh list, so repeated taps
 * just reload.
 */
package com.cynedex.cizuo.ui.activity;

import com.cynedex.cizuo.ui.custom.OnActionListener;

/**
 * 价格选项被点击，按排序类型 1 重新加载影院
 */
class PriceSortListener implements OnActionListener {
	final FilmFilterActivity activity;

	PriceSortListener(FilmFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.sortType = "1";
		activity.pageIndex = 1;
		activity.loadCinemas(false);
	}
}
