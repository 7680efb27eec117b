/*
 * Applies a filter-bar choice to the activity's query fields and then reloads cinemas from page
 * one. The runtime type of the chosen object decides which field changes, and an object of any
 * other type changes no field but still triggers the reload.
 */
package com.cynedex.cizuo.ui.activity;

import android.text.TextUtils;

import com.cynedex.cizuo.ui.custom.ValueCallback;
import com.cynedex.cizuo.vo.CinemaType;
import com.cynedex.cizuo.vo.CityArea;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 筛选框选中
 */
class FilterSelectListener implements ValueCallback {
	final FilmFilterActivity activity;

	FilterSelectListener(FilmFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onData(Object data) {
		// A CityArea sets districtId from its id, and a CinemaType sets areaId from its name. A
		// null value becomes an empty string.
		if (data instanceof CityArea) {
			activity.districtId = ((CityArea)data).getId();

			if (activity.districtId == null) {
				activity.districtId = "";
			}
		} else if (data instanceof CinemaType) {
			activity.areaId = ((CinemaType)data).getName();

			if (activity.areaId == null) {
				activity.areaId = "";
			}
		} else if (data instanceof String) {
			if (!TextUtils.isEmpty((String)data)) {
				try {
					// Times arrive as full timestamps and only the hour is kept, so a value at
					// 14:30:00 becomes "14". If parsing fails, timeString keeps its old value and
					// the reload still runs.
					SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = sdfInput.parse((String)data);

					if (date == null) {
						activity.timeString = "";
					} else {
						SimpleDateFormat sdfOutPut = new SimpleDateFormat("HH");
						activity.timeString = sdfOutPut.format(date);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				activity.timeString = "";
			}
		}
		activity.pageIndex = 1;
		activity.loadCinemas(false);
	}
}
