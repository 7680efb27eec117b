/*
 * Opens the calendar dialog for the film and row position captured at bind time by calling
 * FilmAdapter.showCalendarDialog.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

import com.cynedex.cizuo.vo.Film;

class FilmCalendarClickListener implements View.OnClickListener {

    final FilmAdapter adapter;

    final Film film;

    final int position;

    FilmCalendarClickListener(FilmAdapter adapter, Film film, int position) {
        this.adapter = adapter;
        this.film = film;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showCalendarDialog(film, position);
    }
}
