package com.cynedex.cizuo.ui.custom;

import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.network.CinemaShowTimesLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

class SelectorDayListener implements ItemClickCallback {
    final SelectorView view;

    SelectorDayListener(SelectorView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        view.dateAdapter.setSelection(position);

        // Position 0 only turns on allDay; no showtimes are loaded. SelectorTimeListener then
        // sends times with the date part dropped.
        if (position == 0) { // 全天场次
            view.allDay = true;
        } else { // 其它日期
            // Other dates load showtimes only if timeAdapter exists. SelectorShowtimeLoader resets
            // allDay to false when the times arrive.
            if (view.timeAdapter != null) {
                Date date = (Date) view.dateList.get(position - 1);
                // The date is sent as "yyyy-MM-dd", which SelectorShowtimeLoader prefixes to each
                // returned "HH:mm".
                String shortDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                new CinemaShowTimesLoader(view.context, view.selectedDate, view.selectedRegion, view.selectedType, shortDate)
                        .setCallback(new SelectorShowtimeLoader(this, shortDate));
            }
        }
    }
}
