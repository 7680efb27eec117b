/*
 * Handles a day picked in a film row's calendar dialog: it records the day on the adapter, writes
 * it into the film's show date and opens FilmFilterActivity with the film in the extras.
 */
package com.cynedex.cizuo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynedex.cizuo.ui.activity.FilmFilterActivity;
import com.cynedex.cizuo.ui.custom.calendar.OnDayClickListener;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;

import java.util.Calendar;

class CalendarSelectListener implements OnDayClickListener {

    final FilmAdapter adapter;

    final Film film;

    final int position;

    CalendarSelectListener(FilmAdapter adapter, Film film, int position) {
        this.adapter = adapter;
        this.film = film;
        this.position = position;
    }

    @Override
    public void onItemClick(Calendar date, View view, int position) {

        adapter.selectedDate = date;
        // Calendar months count from 0 and nothing is zero-padded, so MONTH 2 with day 5 gives
        // text ending in -3-5.
        adapter.selectedDateText = date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1)
                + "-" + date.get(Calendar.DAY_OF_MONTH);

        film.setFilmShowDate(adapter.selectedDateText);
        Extras extras = new Extras();
        extras.setFilm(film);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras", extras);
        Intent intent = new Intent();
        intent.setClass(adapter.context, FilmFilterActivity.class);
        intent.putExtras(bundle);
        // Needed because adapter.context may not be an Activity, and starting an activity from
        // another context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);

        // Keyed by the row position from the constructor, not the day index passed in, so the next
        // dialog for this row preselects this day.
        adapter.calendarsByPosition.put(this.position, adapter.selectedDate);
    }
}
