/*
 * Opens the cinema screen for one row's cinema when its buy button is tapped, preselecting the
 * first film in that cinema's film list. The cinema is marked with that film's id and show date,
 * then wrapped in Extras and passed in the intent bundle.
 */
package com.cynedex.cizuo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;

class CinemaBuyClickListener implements View.OnClickListener{
    final CinemaListAdapter adapter;
    final Cinema cinema;

    CinemaBuyClickListener(CinemaListAdapter adapter,Cinema cinema){
        this.adapter = adapter;
        this.cinema = cinema;
    }

    @Override
    public void onClick(View v) {
        // The film list must hold at least one film, or get(0) throws.
        Film film = (Film) cinema.getFilmList().get(0);
        cinema.setSelectedFilmId(""+film.getFilmId());
        cinema.setSelectedDateString(film.getFilmShowDate());
        Extras extras = new Extras();
        extras.setCinema(cinema);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras",extras);
        Intent intent = new Intent();
        intent.setClass(adapter.context, CinemaActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
