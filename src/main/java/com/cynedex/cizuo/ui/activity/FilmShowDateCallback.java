/*
 * Turns a '|'-separated list of year-month-day dates for one film into Calendar days appended to
 * the activity's selectedDates. With no dates, the film's own show date is used instead.
 */
package com.cynedex.cizuo.ui.activity;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Film;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class FilmShowDateCallback implements ResultCallback {
    final FilmFilterActivity activity;
    final Film film;

    FilmShowDateCallback(FilmFilterActivity activity, Film film) {
        this.activity = activity;
        this.film = film;
    }

    @Override
    public void onSuccess(Object object) {
        applyShowDates((String) object);
    }

    @Override
    public void onFailure(String errorMsg) {}

    public void applyShowDates(String dates) {
        // split returns zero elements only when the input is nothing but '|' characters; an empty
        // string gives one empty element, so it is checked for itself.
        String[] dateArray = dates.split("\\|");
        // Created lazily and only appended to, so repeated callbacks accumulate dates.
        if (activity.selectedDates == null) {
            activity.selectedDates = new ArrayList<>();
        }
        if (dateArray.length == 0 || dates.isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                // The film's date must match yyyy-MM-dd; if it does not, parsing fails, the stack
                // trace is printed and no date is added.
                date = dateFormat.parse(film.getFilmShowDate());
                Calendar filmDay = Calendar.getInstance();
                filmDay.setTime(date);
                activity.selectedDates.add(filmDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            for (int i = 0; i < dateArray.length; i++) {
                // As in the fallback, the month is one-based in the string and zero-based in
                // Calendar, and the time of day stays at the moment of the call.
                String[] items = dateArray[i].split("\\-");
                Calendar day = Calendar.getInstance();
                day.set(Calendar.YEAR, Integer.parseInt(items[0]));
                day.set(Calendar.MONTH, Integer.parseInt(items[1]) - 1);
                day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(items[2]));
                activity.selectedDates.add(day);
            }
        }
    }
}
