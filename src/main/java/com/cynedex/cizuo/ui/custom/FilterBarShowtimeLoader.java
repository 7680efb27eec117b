/*
 * Turns an array of "HH:mm" showtime strings into Date entries in the filter bar's timeData, using
 * the day string fixed at construction as their date part. The time list is refreshed after the
 * clear and again after each entry.
 */
package com.cynedex.cizuo.ui.custom;

import android.text.TextUtils;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class FilterBarShowtimeLoader implements ResultCallback {
    final FilterBarView view;
    final String day;

    FilterBarShowtimeLoader(FilterBarView view, String day) {
        this.view = view;
        this.day = day;
    }

    @Override
    public void onSuccess(Object response) {
        String[] data = (String[]) response;
        addShowtimes(data);
    }

    @Override
    public void onFailure(String failureResponse) {

    }

    /**
     * timeData is cleared first and the list refreshed, so an empty array leaves it empty and
     * shown so.
     */
    public void addShowtimes(String[] data) {
        view.timeData.clear();
        view.refreshTimeData();
        Date time;

        try {
            if (data.length > 0) {
                for (String shortTime : data) {
                    // Empty or null entries are skipped, but they still trigger the refresh below.
                    if (!TextUtils.isEmpty(shortTime)) {
                        // For the time "19:30" this builds "<day> 19:30:00"; parse stops once the
                        // "HH:mm" pattern is matched, so the trailing seconds are ignored.
                        String timeStr = day + " " + shortTime + ":00";
                        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // A malformed entry throws here and ends the loop; entries parsed before
                        // it stay in timeData.
                        time = fullFormat.parse(timeStr);
                        view.timeData.add(time);
                    }
                    view.refreshTimeData();
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
