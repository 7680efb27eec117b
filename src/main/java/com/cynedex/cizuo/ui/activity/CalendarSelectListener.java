/*
 * When a day is picked in the calendar, it is stored on the activity and turned into the showDate
 * string, the filter bar and title are updated, and then cinemas and filter options are reloaded
 * from the first page.
 */
package com.cynedex.cizuo.ui.activity;

import android.view.View;

import com.cynedex.cizuo.ui.custom.calendar.OnDayClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历控件被点击
 */
class CalendarSelectListener implements OnDayClickListener {
	final FilmFilterActivity activity;

	CalendarSelectListener(FilmFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(Calendar dateTime, View view, int position) {
		activity.calendar = dateTime;
		// Calendar months count from zero, hence the +1, and no field is zero-padded, so the fifth
		// day of the third month yields a string ending in "-3-5".
		activity.showDate = activity.calendar.get(Calendar.YEAR) + "-" + (activity.calendar.get(Calendar.MONTH) + 1) + "-" + activity.calendar.get(Calendar.DAY_OF_MONTH);
		activity.filterBar.loadCinemas(activity.cityId, activity.filmId, activity.showDate, activity.districtId, activity.areaId);

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing with yyyy-MM-dd still accepts the unpadded numbers, and the title is then
			// shown with a two-digit month and day followed by 在售.
			Date date = sdf.parse(activity.showDate);
			SimpleDateFormat showDate = new SimpleDateFormat("MM月dd日");
			activity.titleText.setText(showDate.format(date) + "在售");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Paging restarts at one so the following load asks for the first page again.
		activity.pageIndex = 1;

		activity.loadCinemas(false);
		activity.loadFilterOptions();
	}
}
