/*
 * Opens the cinema screen for the header cinema with one round chosen from the price cards. The
 * position indexes the adapter's rounds list, which bindView set to the same list the cards show;
 * the round id, film id and show date are written into the shared cinema before it is packed into
 * Extras.
 */
package com.cynedex.cizuo.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;
import com.cynedex.cizuo.vo.FilmRound;

class RoundClickListener implements ItemClickCallback{
    final CinemaListAdapter adapter;
    final Film film;

    RoundClickListener(CinemaListAdapter adapter,Film film){
        this.adapter = adapter;
        this.film = film;
    }

    @Override
    public void onItemClick(int position) {
        FilmRound round = (FilmRound) adapter.rounds.get(position);
        adapter.cinema.setSelectedRoundId(round.getRoundId());
        adapter.cinema.setSelectedFilmId("" + film.getFilmId());
        adapter.cinema.setSelectedDateString(film.getFilmShowDate());
        Extras extras = new Extras();
        extras.setCinema(adapter.cinema);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras",extras);
        Intent intent = new Intent();
        intent.setClass(adapter.context, CinemaActivity.class);
        intent.putExtras(bundle);
        // The new-task flag lets a context that is not an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
