/*
 * Reacts to a tap on a show round in a film row. It marks the round in the round adapter, swaps in
 * a fresh empty channel list for that row, and asks CinemaFilmAdapter.loadChannels for the tapped
 * round's channels. It reads and clears the cinema's preselected round id through the static
 * CinemaFilmAdapter.cinema.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cynedex.cizuo.cinemachannel.ChannelAdapter;
import com.cynedex.cizuo.vo.FilmRound;

import java.util.ArrayList;
import java.util.List;

class RoundSelectListener implements RoundClickCallback {

    final FilmRoundAdapter roundAdapter;
    final CinemaFilmViewHolder holder;
    final CinemaFilmAdapter adapter;

    RoundSelectListener(CinemaFilmAdapter adapter, FilmRoundAdapter roundAdapter, CinemaFilmViewHolder holder) {
        this.adapter = adapter;
        this.roundAdapter = roundAdapter;
        this.holder = holder;
    }

    @Override
    public void onRoundClick(View v, int roundPos, FilmRound round) {

        // retrieve channels ...
        int selectedIndex = -1;
        // The second index passed to setSelectedIndex stays -1 unless the cinema still has a
        // preselected round id equal to the tapped round. In that case the id is cleared, so it
        // matches once, and roundPos is passed instead.
        if(!TextUtils.isEmpty(CinemaFilmAdapter.cinema.getSelectedRoundId())) {

            if(CinemaFilmAdapter.cinema.getSelectedRoundId().equals(round.getRoundId())) {
                CinemaFilmAdapter.cinema.setSelectedRoundId("");
                selectedIndex = roundPos;
            }

            // update adapter
            roundAdapter.setSelectedIndex(roundPos, selectedIndex);
        } else {
            roundAdapter.setSelectedIndex(roundPos, selectedIndex);
        }

        // The channel list is rebuilt so channels of the previously chosen round vanish until the
        // new ones arrive.
        LinearLayoutManager layout = new LinearLayoutManager(adapter.context, LinearLayoutManager.VERTICAL, false);
        holder.channelRecycler.setLayoutManager(layout);

        List channels = new ArrayList();
        ChannelAdapter channelAdapter = new ChannelAdapter(adapter.context, channels);
        holder.channelRecycler.setAdapter(channelAdapter);
        channelAdapter.setOnChannelClickListener(new ChannelBuyListener(this));

        // Loads for the tapped round id, passing roundPos as the round position.
        adapter.loadChannels(round.getRoundId(), channelAdapter, holder, roundAdapter, roundPos, round);
    }
}
