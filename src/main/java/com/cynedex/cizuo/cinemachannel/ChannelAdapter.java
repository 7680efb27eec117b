/*
 * Shows a list of Channel objects in a RecyclerView, one inflated row per item. Each bind fills a
 * ChannelViewHolder and attaches fresh row and buy-button listeners. These read the adapter's
 * listener field at click time, so a callback set later still takes effect.
 */
package com.cynedex.cizuo.cinemachannel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.image.ImageCache;
import com.cynedex.cizuo.vo.Channel;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Untyped list: every element must be a Channel or the cast in onBindViewHolder fails, and the
     * list itself must not be null for getItemCount.
     */
    private List   channels;

    ChannelClickCallback listener;

    public ChannelAdapter(Context context,List channels) {
        this.context  = context;
        this.channels = channels;
    }

    public void setOnChannelClickListener(ChannelClickCallback listener) {
        this.listener = listener;
    }

    public void setChannels(List channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Channel channel = (Channel)channels.get(position);

        ChannelViewHolder channelViewHolder = (ChannelViewHolder)holder;
        channelViewHolder.nameView.setText(channel.getChannelName());
        channelViewHolder.priceView.setText(channel.getChannelFilePrice());
        channelViewHolder.roomView.setText(channel.getChannelHallName());
        ImageCache.displayImage(context,channel.getChannelIcon(),channelViewHolder.logoView,30,30);


        // New listeners are attached on every bind, so a recycled view reports the channel it now
        // shows rather than an earlier one.
        channelViewHolder.itemView.setOnClickListener(new ItemClickListener(this,channelViewHolder,channel));
        channelViewHolder.buyButton.setOnClickListener(new BuyClickListener(this,channelViewHolder,channel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cinema_channel_list,parent,false);
        return new ChannelViewHolder(this,view);
    }
}
