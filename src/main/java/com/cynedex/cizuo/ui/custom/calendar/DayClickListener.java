/*
 * Click handler for one day cell that keeps the adapter and the date, view and position captured
 * at bind time.
 */
package com.cynedex.cizuo.ui.custom.calendar;

import android.view.View;

import java.util.Calendar;

class DayClickListener implements View.OnClickListener {

    final CalendarAdapter adapter;
    final Calendar date;
    final View view;
    final int position;


    DayClickListener(CalendarAdapter adapter, Calendar date, View view, int position) {
        this.adapter = adapter;
        this.date = date;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is read at click time, so a later setter call still takes effect.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(date, view, this.position);
        }
    }
}
