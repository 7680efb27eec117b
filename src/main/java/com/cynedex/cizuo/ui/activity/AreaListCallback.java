/*
 * Receives an area list result, appends each item to the areas list it was given, and hands that
 * whole list to the activity's filter bar; a failure changes nothing.
 */
package com.cynedex.cizuo.ui.activity;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.CityArea;

import java.util.List;

/**
 * 获取地区列表接口
 */
class AreaListCallback implements ResultCallback {
	final FilmFilterActivity activity;
	final List areas;

	AreaListCallback(FilmFilterActivity activity, List areas) {
		this.activity = activity;
		this.areas = areas;
	}

	@Override
	public void onSuccess(Object result) {
		addAreas((List)result);
	}

	@Override
	public void onFailure(String msg) {
	}

	public void addAreas(List innerArea) {
		for (Object o : innerArea) {
			areas.add((CityArea)o);
		}

		// The bar gets the accumulated list, so items from earlier results stay ahead of the new
		// ones.
		activity.filterBar.setAreaDatas(areas);
	}
}
