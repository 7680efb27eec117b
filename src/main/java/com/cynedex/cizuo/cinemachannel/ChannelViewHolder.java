/*
 * Holds one row's logo, name, price, hall and buy-button views. They are looked up once when the
 * row is inflated, so each bind reuses them instead of searching the view tree again.
 */
package com.cynedex.cizuo.cinemachannel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynedex.cizuo.R;

class ChannelViewHolder extends RecyclerView.ViewHolder {
    final ChannelAdapter adapter;
    ImageView logoView;
    TextView nameView;
    TextView priceView;
    TextView roomView;
    Button   buyButton;

    public ChannelViewHolder(ChannelAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        logoView  = (ImageView)view.findViewById(R.id.id_cinema_channel_image);
        nameView  = (TextView)view.findViewById(R.id.id_cinema_channel_name);
        priceView = (TextView)view.findViewById(R.id.id_cinema_channel_price);
        roomView  = (TextView)view.findViewById(R.id.id_cinema_channel_room);
        buyButton = (Button)view.findViewById(R.id.id_home_cinema_channel_buy);
    }
}
