/*
 * Parses "HH:mm" showtimes for a day picked in SelectorView's date list into Dates in timeList,
 * then passes that list to timeAdapter. The parent SelectorDayListener is held only to reach its
 * view.
 */
package com.cynedex.cizuo.ui.custom;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class SelectorShowtimeLoader implements ResultCallback {
    final SelectorDayListener parent;
    final String day;

    SelectorShowtimeLoader(SelectorDayListener parent, String day) {
        this.parent = parent;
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
     * Loads showtimes for one chosen day. It resets allDay and empties timeList before parsing,
     * so the previous day's times never mix in.
     */
    public void addShowtimes(String[] data) {
        parent.view.allDay = false;
        parent.view.timeList.clear();
        Date time;

        try {
            if (data.length != 0) {
                for (String shortTime : data) {
                    // Entries are not checked for emptiness; "<day> 19:30:00" parses as 19:30
                    // because parse stops after "HH:mm". An empty entry cannot be parsed, which
                    // ends the loop through the catch below.
                    String timeStr = day + " " + shortTime + ":00";
                    SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    time = fullFormat.parse(timeStr);
                    parent.view.timeList.add(time);
                }
                // updateItems runs only when the array is non-empty and every entry parsed;
                // otherwise timeList stays cleared or partly filled.
                parent.view.timeAdapter.updateItems(parent.view.timeList);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
