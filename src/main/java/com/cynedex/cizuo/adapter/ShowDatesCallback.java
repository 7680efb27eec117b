/*
 * Turns a fetched show-date string into Calendar objects and stores them in
 * FilmAdapter.showDatesByPosition under the row position captured at bind time, where
 * showCalendarDialog reads them.
 */
package com.cynedex.cizuo.adapter;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Film;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class ShowDatesCallback implements ResultCallback {

    final FilmAdapter adapter;

    final Film film;

    final int position;

    ShowDatesCallback(FilmAdapter adapter, Film film, int position) {
        this.adapter = adapter;
        this.film = film;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        parseShowDates((String) data);
    }

    /**
     * A failure stores nothing, leaving any earlier list for the row in place.
     */
    @Override
    public void onFailure(String errors) {
    }

    public void parseShowDates(String data) {
        String[] dates = data.split("\\|");
        List datesList = new ArrayList();
        // Without any dates, fall back to the film's own show date
        if (data.length() == 0 || dates.length == 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date cinemaShowDate = sdf.parse(film.getFilmShowDate());
                Calendar cinemaShowCal = Calendar.getInstance();
                cinemaShowCal.setTime(cinemaShowDate);
                datesList.add(cinemaShowCal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            for (int i = 0; i < dates.length; i++) {
                // Each part must be year-month-day digits, and a month part of 3 becomes
                // Calendar.MONTH 2; a part with fewer than two dashes or a non-number throws out
                // of onSuccess, and nothing is stored.
                String[] splits = dates[i].split("\\-");
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, Integer.parseInt(splits[0]));
                c.set(Calendar.MONTH, Integer.parseInt(splits[1]) - 1);
                c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(splits[2]));
                datesList.add(c);
            }
        }
        adapter.showDatesByPosition.put(position, datesList);
    }
}
