/*
 * Forwards a click on a row's buy button to the adapter's ChannelClickCallback, with the row's
 * current layout position and the channel bound to it. Nothing happens when no callback is set.
 */
package com.cynedex.cizuo.cinemachannel;

import android.view.View;

import com.cynedex.cizuo.vo.Channel;

class BuyClickListener implements View.OnClickListener {

    final ChannelAdapter adapter;
    final ChannelViewHolder holder;
    final Channel channel;

    BuyClickListener(ChannelAdapter adapter, ChannelViewHolder holder, Channel channel) {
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
