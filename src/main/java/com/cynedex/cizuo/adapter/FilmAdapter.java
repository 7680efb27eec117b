/*
 * Binds film rows and lets each row open a calendar dialog of its show dates. Each bind fills the
 * views and starts a FilmShowDatesFetcher whose ShowDatesCallback stores parsed dates in
 * showDatesByPosition. The calendar icon's FilmCalendarClickListener calls showCalendarDialog,
 * which reads those dates and a preselected day, and the dialog's CalendarSelectListener records
 * the chosen day in calendarsByPosition and opens FilmFilterActivity. Both maps are keyed by
 * adapter position and are kept across setFilms calls.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.network.FilmShowDatesFetcher;
import com.cynedex.cizuo.ui.custom.calendar.CalendarDialogFragment;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.util.LogHelper;
import com.cynedex.cizuo.vo.Film;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmAdapter extends RecyclerView.Adapter {

    Context context;

    private FragmentActivity activity;

    private List films;

    /**
     * Last day picked in any row's calendar, with its text form in selectedDateText; both are
     * written by CalendarSelectListener.
     */
    Calendar selectedDate;

    /**
     * Per-row show dates, each a List of Calendar, stored by ShowDatesCallback; the map below
     * holds per-row picked days stored by CalendarSelectListener.
     */
    Map showDatesByPosition;
    Map calendarsByPosition = new HashMap();
    String selectedDateText;

    ItemClickCallback clickListener;

    public FilmAdapter(Context context, FragmentActivity activity, List films) {
        this.context = context;
        this.activity = activity;
        this.films = films;
        showDatesByPosition = new HashMap();
    }

    /**
     * The callback keeps the film and position, so the result lands under the row this bind was
     * for.
     */
    private void loadShowDates(int position, Film film) {
        final String cityId = AppPrefs.getInstance(context).getCityId();
        final String filmId = String.valueOf(film.getFilmId());
        FilmShowDatesFetcher fetcher = new FilmShowDatesFetcher(context, cityId, filmId);
        fetcher.setCallback(new ShowDatesCallback(this, film, position));
    }

    void showCalendarDialog(Film film, int position) {
        CalendarDialogFragment fragment;
        // A day the user already picked for this row takes priority over the film's own show date.
        if (calendarsByPosition.containsKey(position)) {
            Calendar c = (Calendar) calendarsByPosition.get(position);
            // If this row's show dates have not arrived yet, the lookup gives null and that null
            // is passed to the dialog.
            fragment = CalendarDialogFragment.newInstance(
                    (List) showDatesByPosition.get(position), c);
        } else {
            fragment = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date cinemaShowDate = sdf.parse(film.getFilmShowDate());
                Calendar cinemaShowCal = Calendar.getInstance();
                cinemaShowCal.setTime(cinemaShowDate);
                fragment = CalendarDialogFragment.newInstance(
                        (List) showDatesByPosition.get(position), cinemaShowCal);
            } catch (ParseException e) {
                e.printStackTrace();
                // An empty or unreadable show date preselects no day.
                fragment = CalendarDialogFragment.newInstance(
                        (List) showDatesByPosition.get(position), null);
            }
        }

        fragment.show(activity.getSupportFragmentManager(), "wpw_dialog_calendar");
        fragment.setOnItemClickListener(new CalendarSelectListener(this, film, position));
    }

    public void setClickListener(ItemClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setFilms(List films) {
        this.films = films;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return films.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Film film = (Film) films.get(position);
        FilmItemViewHolder filmHolder = (FilmItemViewHolder) holder;
        filmHolder.nameText.setText(film.getFilmName());
        filmHolder.releaseText.setText(film.getFilmReleaseTime());
        // Appending "" turns the counts into text, so setText shows the number instead of treating
        // an int as a string resource id.
        filmHolder.cinemaCountText.setText(film.getFilmHasCinemaCount() + "");
        filmHolder.roundCountText.setText(film.getFilmHasRoundCount() + "");
        ImageCache.displayImage(context, film.getFilmImageUrl(), filmHolder.imageView, 130,
                130);

        LogHelper.log(FilmShowDatesFetcher.class, String.valueOf(position));
        // Each bind, including rebinding a recycled row while scrolling, starts a new show-date
        // fetch whose result overwrites this row's entry.
        loadShowDates(position, film);

        if (clickListener != null) {
            filmHolder.itemView.setOnClickListener(new FilmItemClickListener(this, position));
        }

        filmHolder.calendarIcon.setOnClickListener(new FilmCalendarClickListener(this, film,
                position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_film_list_normal, parent,
                false);
        return new FilmItemViewHolder(this, view);
    }
}
