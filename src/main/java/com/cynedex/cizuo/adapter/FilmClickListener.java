/*
 * Opens the cinema screen for the header's cinema when its info area is tapped, preselecting the
 * film captured at bind time. It writes that film's id and show date into the adapter's shared
 * cinema object, so the change stays on it, then passes that object in Extras.
 */
package com.cynedex.cizuo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;

class FilmClickListener implements View.OnClickListener{
    final CinemaListAdapter adapter;
    final Film film;

    FilmClickListener(CinemaListAdapter adapter,Film film){
        this.adapter = adapter;
        this.film = film;
    }

    @Override
    public void onClick(View v) {
        adapter.cinema.setSelectedFilmId(""+film.getFilmId());
        adapter.cinema.setSelectedDateString(film.getFilmShowDate());
        Extras extras = new Extras();
        extras.setCinema(adapter.cinema);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras",extras);
        Intent intent = new Intent();
        intent.setClass(adapter.context,CinemaActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
