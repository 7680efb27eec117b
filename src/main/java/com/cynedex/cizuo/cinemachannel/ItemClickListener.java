/*
 * Does the same forwarding as the buy button's listener, but for a tap on the whole row. It
 * reports the holder's layout position at click time and the channel captured at bind time.
 */
package com.cynedex.cizuo.cinemachannel;

import android.view.View;

import com.cynedex.cizuo.vo.Channel;

class ItemClickListener implements View.OnClickListener {

    final ChannelAdapter adapter;
    final ChannelViewHolder holder;
    final Channel channel;

    ItemClickListener(ChannelAdapter adapter, ChannelViewHolder holder, Channel channel) {
        this.adapter = adapter;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onChannelClick(holder.getLayoutPosition(), channel);
        }
    }
}
