/*
 * Receives the channel lookup result for one round of one film row. On success it caches the list
 * under the key in the owner's roundChannelCache. It then posts the list, channel adapter, holder,
 * round adapter and round position as a message with what 1 to the shared
 * CinemaFilmAdapter.handler.
 */
package com.cynedex.cizuo.adapter;

import android.os.Message;

import com.cynedex.cizuo.cinemachannel.ChannelAdapter;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.Extras;

import java.util.List;

class ChannelsLoadCallback implements ResultCallback {

    final CinemaFilmAdapter owner;

    final String key;

    final ChannelAdapter channelAdapter;

    final CinemaFilmViewHolder normalHolder;

    final FilmRoundAdapter roundAdapter;

    final int roundPosition;

    ChannelsLoadCallback(CinemaFilmAdapter adapter, String cacheKey, ChannelAdapter channelAdapter, CinemaFilmViewHolder holder, FilmRoundAdapter roundAdapter, int roundPosition) {
        this.owner = adapter;
        this.key = cacheKey;
        this.channelAdapter = channelAdapter;
        this.normalHolder = holder;
        this.roundAdapter = roundAdapter;
        this.roundPosition = roundPosition;
    }

    @Override
    public void onSuccess(Object raw) {
        List channels = (List) raw;
        deliverChannels(channels);
    }

    /**
     * Failures are ignored, so nothing is cached, no message is sent and the row keeps its current
     * state.
     */
    @Override
    public void onFailure(String errorMsg) {
    }

    public void deliverChannels(List channels) {
        // An empty list is dropped here, so neither the cache nor the holder is told about it.
        if (channels.size() > 0) {
            if (owner.roundChannelCache != null) {
                owner.roundChannelCache.put(key, channels);
            }
            Extras extras = new Extras();
            extras.setChannels(channels);
            extras.setChannelAdapter(channelAdapter);
            extras.setNormalHolder(normalHolder);
            extras.setRoundAdapter(roundAdapter);
            extras.setRoundPosition(roundPosition);
            // obtainMessage ties the message to that handler, so sendToTarget has it handled on
            // the handler's own thread.
            Message message = CinemaFilmAdapter.handler.obtainMessage();
            message.what = 1;
            message.obj = extras;
            message.sendToTarget();
        }
    }
}
