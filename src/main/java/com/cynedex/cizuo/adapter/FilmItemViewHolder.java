/*
 * Holds the poster image, name, release, cinema count and round count text views and the calendar
 * icon of one film row, found once by id when the holder is made so FilmAdapter.onBindViewHolder
 * can fill them without searching the view tree on each bind.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynedex.cizuo.R;

class FilmItemViewHolder extends RecyclerView.ViewHolder {

    final FilmAdapter adapter;

    ImageView imageView;

    TextView nameText;

    TextView releaseText;

    TextView cinemaCountText;

    TextView roundCountText;

    ImageView calendarIcon;

    public FilmItemViewHolder(FilmAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageView = (ImageView) itemView.findViewById(R.id.id_film_image);
        nameText = (TextView) itemView.findViewById(R.id.id_film_name);
        releaseText = (TextView) itemView.findViewById(R.id.id_film_release);
        cinemaCountText = (TextView) itemView.findViewById(R.id.id_film_hascinema_count);
        roundCountText = (TextView) itemView.findViewById(R.id.id_film_hasround_count);
        calendarIcon = (ImageView) itemView.findViewById(R.id.id_calendar);
    }
}
