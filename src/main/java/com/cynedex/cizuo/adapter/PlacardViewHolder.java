/*
 * Holds the film header row views for FilmDetailAdapter: the placard layout and image, plus name,
 * duration, release, cinema count and screening count texts. All are found once by id in the
 * constructor, so binding code reads fields instead of searching the row's view tree; an id
 * missing from the layout leaves the matching field null.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;

class PlacardViewHolder extends RecyclerView.ViewHolder {

    final FilmDetailAdapter adapter;

    RelativeLayout placardLayout;

    TextView nameText;

    TextView durationText;

    TextView releaseText;

    TextView cinemaCountText;

    TextView screeningCountText;

    ImageView placardImage;

    public PlacardViewHolder(FilmDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        placardLayout = (RelativeLayout) itemView.findViewById(R.id.rl_film_placard);
        nameText = (TextView) itemView.findViewById(R.id.tv_film_name);
        durationText = (TextView) itemView.findViewById(R.id.tv_film_duration);
        releaseText = (TextView) itemView.findViewById(R.id.tv_film_on);
        cinemaCountText = (TextView) itemView.findViewById(R.id.tv_cinema_count);
        screeningCountText = (TextView) itemView.findViewById(R.id.tv_screening_count);
        placardImage = (ImageView) itemView.findViewById(R.id.iv_film_plcard);
    }
}
