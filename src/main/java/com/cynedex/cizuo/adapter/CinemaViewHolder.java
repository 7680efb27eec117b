/*
 * Holds the name, channel count, distance and starting price text views of a cinema row for
 * FilmDetailAdapter, found once by id so binding code reads fields instead of searching the view
 * tree.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynedex.cizuo.R;

class CinemaViewHolder extends RecyclerView.ViewHolder {

    final FilmDetailAdapter adapter;

    TextView nameText;

    TextView channelCountText;

    TextView distanceText;

    TextView priceText;

    public CinemaViewHolder(FilmDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = (TextView) itemView.findViewById(R.id.tv_cinema_name);
        channelCountText = (TextView) itemView.findViewById(R.id.tv_channel_count);
        distanceText = (TextView) itemView.findViewById(R.id.tv_cinema_distance);
        priceText = (TextView) itemView.findViewById(R.id.tv_starting_price);
    }
}
