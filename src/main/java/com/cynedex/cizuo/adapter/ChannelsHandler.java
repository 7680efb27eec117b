/*
 * Handles messages with what 1 that carry an Extras object. It gives the loaded channels to the
 * channel adapter and lets the row's view holder expand or shrink its channel list under the
 * chosen round. On the first bind it also records the list in CinemaFilmAdapter's shared
 * per-position cache.
 */
package com.cynedex.cizuo.adapter;

import android.os.Handler;
import android.os.Message;

import com.cynedex.cizuo.cinemachannel.ChannelAdapter;
import com.cynedex.cizuo.vo.Extras;

import java.util.List;

final class ChannelsHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            Extras extras = (Extras) msg.obj;
            ChannelAdapter channelAdapter = extras.getChannelAdapter();
            List channels = extras.getChannels();
            CinemaFilmViewHolder normalHolder = extras.getNormalHolder();
            FilmRoundAdapter roundAdapter = extras.getRoundAdapter();
            int roundPosition = extras.getRoundPosition();

            channelAdapter.setChannels(channels);
            normalHolder.bindRounds(roundAdapter, roundPosition, channels);
            // firstBind is cleared only once the cache exists and the list is non-null, so a null
            // list leaves it set for the next message.
            if (CinemaFilmAdapter.firstBind) {
                if (CinemaFilmAdapter.channelCache != null && channels != null) {
                    CinemaFilmAdapter.channelCache.put(normalHolder.position, channels);
                    CinemaFilmAdapter.firstBind = false;
                }
            }
        }
    }
}
