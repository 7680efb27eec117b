/*
 * Turns the cinema's schedule dates, given as year-month-day strings, into Calendar days appended
 * to the activity's showDates; a lone empty entry instead shows the empty view.
 */
package com.cynedex.cizuo.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;

class CinemaDatesCallback implements ResultCallback {
    final CinemaActivity activity;

    CinemaDatesCallback(CinemaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        applyShowDates((String[]) object);
    }

    @Override
    public void onFailure(String errorMsg) {}

    /**
     * 解析影院排期日期列表
     */
    public void applyShowDates(String[] dateArray) {
        // A single empty string counts as no schedule; an empty array does not, and falls through
        // to today's date below.
        if (dateArray.length == 1 && TextUtils.isEmpty(dateArray[0])) { //如果没有排期数据
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            // Showtimes are loaded here only while either end of the time range is still unset.
            if (TextUtils.isEmpty(activity.startTime) || TextUtils.isEmpty(activity.endTime)) {
                activity.loadShowtimes();
            }
            if (activity.showDates == null) {
                activity.showDates = new ArrayList<>();
            }
            if (dateArray.length == 0) {
                Calendar today = Calendar.getInstance();
                activity.showDates.add(today);
            } else {
                for (int i = 0; i < dateArray.length; i++) {
                    // Each entry splits on '-' into year, month and day; the month is one-based in
                    // the string and zero-based in Calendar, hence the minus one, and the time of
                    // day stays at the moment of the call.
                    String[] items = dateArray[i].split("\\-");
                    Calendar day = Calendar.getInstance();
                    day.set(Calendar.YEAR, Integer.parseInt(items[0]));
                    day.set(Calendar.MONTH, Integer.parseInt(items[1]) - 1);
                    day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(items[2]));
                    activity.showDates.add(day);
                }
            }
        }
    }
}
