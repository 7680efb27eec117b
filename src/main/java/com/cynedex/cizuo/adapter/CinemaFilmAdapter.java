/*
 * Shows a cinema's films in a RecyclerView. Each film row holds a horizontal list of show rounds
 * and a vertical list of channels for the chosen round. On bind, a row matching the cinema's
 * preselected film becomes the expanded row. That row's channels come from roundChannelCache when
 * present and are posted to the shared handler; otherwise they are requested through loadChannels.
 * The cinema, expanded position, selected round position, handler and channelCache are static, so
 * every instance and RoundSelectListener share them.
 */
package com.cynedex.cizuo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ChannelAdapter;
import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.network.FilmShowChannelFetcher;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;
import com.cynedex.cizuo.vo.FilmRound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are CinemaFilmViewHolder instances over the film list. setDate should be called before any
 * round is loaded, because loadChannels passes date as it stands.
 */
public class CinemaFilmAdapter extends RecyclerView.Adapter {

    int channelItemHeight = 43;
    Context context;
    private List films;

    private String date;

    public void setDate(String date) {
        this.date = date;
    }

    // channels by item position
    static Map channelCache;

    /**
     * Handler shared by all instances. Bind posts Extras to it with what set to 1, so the channel
     * list is filled after the current bind call returns, not during it.
     */
    static Handler handler = new ChannelsHandler();

    // channels by round id
    Map roundChannelCache;
    /**
     * Static: each new adapter replaces the cinema seen by all instances and by
     * RoundSelectListener.
     */
    static Cinema cinema;

    // current expanded position
    static int expandedPosition = -1;
    /**
     * Index of the round to mark in the expanded row. It keeps its last value when a preselected
     * round id matches none of the film's rounds.
     */
    static int selectedRoundPosition = 0;
    static boolean firstBind = true;

    public CinemaFilmAdapter(Context context, Cinema cinema) {
        this.context = context;
        // Assigning through the instance writes the shared static field.
        this.cinema = cinema;
        this.films = new ArrayList();
        // channelCache is static, so each new adapter drops the position-keyed channels cached by
        // earlier instances.
        channelCache = new HashMap();
        firstBind = true;

        // Always true here, since the field is not static and the constructor runs once per
        // instance.
        if (roundChannelCache == null) {
            roundChannelCache = new HashMap();
        }
    }

    public void setFilms(List films) {
        // The list is kept by reference and every row is rebound.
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

        CinemaFilmViewHolder viewHolder = (CinemaFilmViewHolder) holder;
        viewHolder.nameText.setText(film.getFilmName());
        viewHolder.releaseTimeText.setText(film.getFilmReleaseTime());
        viewHolder.releaseText.setText(film.getFilmDuration() + "分钟");
        viewHolder.position = position;

        // Poster is loaded through ImageCache at 130 by 130.
        ImageCache.displayImage(context, film.getFilmImageUrl(), viewHolder.posterImage, 130, 130);

        String selectedFilmId = cinema.getSelectedFilmId();
        // The film id is compared as a string, so film id 12 matches the selected id "12".
        if (!TextUtils.isEmpty(selectedFilmId)
                && selectedFilmId.equals("" + film.getFilmId())) {

            expandedPosition = position;
            // Clearing the id makes the match fire once. A later bind of another row does not
            // steal the expanded position.
            cinema.setSelectedFilmId("");
        }

        // Runs after the expanded position may have changed, so bindRound sees this row as
        // expanded on the same bind.
        bindRound(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cinema_normal, viewGroup, false);
        return new CinemaFilmViewHolder(this, view);
    }

    protected int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 43dp at density 2.0 gives 86.5,
        // which becomes 86.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * release channel cache
     */
    public void release() {

        // Both caches end up null. channelCache is static, so this also affects other instances
        // until a new adapter recreates it in its constructor.
        if (roundChannelCache != null) {
            roundChannelCache.clear();
            roundChannelCache = null;
        }

        if (channelCache != null) {
            channelCache.clear();
            channelCache = null;
        }
    }

    private void bindRound(CinemaFilmViewHolder holder, int position) {

        Film film = (Film) films.get(position);
        // round recyclerView
        LinearLayoutManager horizonLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // A fresh layout manager and adapter are built on every bind, because recycled holders may
        // still carry another film's rounds.
        holder.roundRecycler.setLayoutManager(horizonLayout);

        // The row position is handed to the round adapter together with the film's rounds.
        FilmRoundAdapter roundAdapter = new FilmRoundAdapter(context, film.getRoundList(), cinema, position);
        holder.roundRecycler.setAdapter(roundAdapter);
        // Taps on a round go to RoundSelectListener, which reloads channels for that round into
        // this holder.
        roundAdapter.setRoundClickCallback(new RoundSelectListener(this, roundAdapter, holder));

        // channel recyclerView
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.channelRecycler.setLayoutManager(layout);

        List channels = new ArrayList();
        // The channel list starts empty and is filled later through the handler or the fetch
        // callback.
        ChannelAdapter channelAdapter = new ChannelAdapter(context, channels);
        holder.channelRecycler.setAdapter(channelAdapter);
        channelAdapter.setOnChannelClickListener(new ChannelWebListener(this));

        // set the selected round id
        if (expandedPosition == position) {

            // Without a preselected round, the first round is used, also for the round index
            // passed on; this needs the film to have at least one round.
            String roundId = cinema.getSelectedRoundId();
            if (TextUtils.isEmpty(roundId)) {
                roundId = ((FilmRound) film.getRoundList().get(0)).getRoundId();
                selectedRoundPosition = 0;
                roundAdapter.setSelectedIndex(0, 0);
            } else {
                // Scans every round. On a match it records the index and clears both the cinema's
                // preselected film and round ids, so the preselection applies once.
                for (int i = 0; i < film.getRoundList().size(); i++) {

                    if (roundId.equals(((FilmRound) film.getRoundList().get(i)).getRoundId())) {
                        selectedRoundPosition = i;

                        cinema.setSelectedFilmId("");
                        cinema.setSelectedRoundId("");
                    }
                }
                // Passes 0 and the found index. For example, preselected id "r2" at index 1 gives
                // setSelectedIndex(0, 1).
                roundAdapter.setSelectedIndex(0, selectedRoundPosition);
            }

            // Skips loading when the preselected or first round has an empty id.
            if (!TextUtils.isEmpty(roundId)) {

                // Channels cached for this round id are reused without a fetch; the Extras carry
                // everything the handler needs to fill the row.
                if (roundChannelCache.get(roundId) != null) {

                    Extras extras = new Extras();
                    extras.setChannels((List) roundChannelCache.get(roundId));
                    extras.setChannelAdapter(channelAdapter);
                    extras.setNormalHolder(holder);
                    extras.setRoundAdapter(roundAdapter);

                    extras.setRoundPosition(selectedRoundPosition);

                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = extras;
                    msg.sendToTarget();
                } else {
                    List rounds = film.getRoundList();
                    // The film's first round, or null for an empty list, goes along with the
                    // request.
                    FilmRound round = rounds.size() > 0 ? (FilmRound) rounds.get(0) : null;
                    loadChannels(roundId, channelAdapter, holder, roundAdapter, selectedRoundPosition, round);
                }
            }
        }

        // check channel cache, first
        if (channelCache.containsKey(position)) {

            // update rounds times
            holder.bindRounds(roundAdapter, selectedRoundPosition,
                    (List) channelCache.get(position));

            // update channels
            Extras extras = new Extras();
            extras.setChannels((List) channelCache.get(position));
            extras.setChannelAdapter(channelAdapter);
            extras.setNormalHolder(holder);
            extras.setRoundAdapter(roundAdapter);

            extras.setRoundPosition(selectedRoundPosition);

            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = extras;
            msg.sendToTarget();
        } else {
            // Without cached channels, rounds are bound against an empty channel list.
            holder.bindRounds(roundAdapter, selectedRoundPosition, new ArrayList());
        }
    }

    final void loadChannels(String roundId, ChannelAdapter channelAdapter, CinemaFilmViewHolder holder, FilmRoundAdapter roundAdapter, int position, FilmRound round) {

        // The request is keyed by the stored city id, the cinema id, the date set by setDate and
        // the round id.
        String cityId = AppPrefs.getInstance(context).getCityId();
        String cinemaId = cinema.getId();

        FilmShowChannelFetcher fetcher = new FilmShowChannelFetcher(context, cityId, cinemaId, date, roundId);
        // ChannelsLoadCallback receives the result together with the adapters, holder and round
        // position it must update.
        fetcher.setCallback(new ChannelsLoadCallback(this, roundId, channelAdapter, holder, roundAdapter, position));
    }
}
