/*
 * Finds the views of one round row once, so FilmRoundAdapter can fill and recolour them on every
 * bind without looking them up again. Both price labels always get the same colour as the price
 * text, in the highlighted state and the normal state. layout is the element whose background
 * switches between orange and default.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;

public class RoundViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout layout;
    public TextView typeText;
    public TextView timeText;
    public TextView priceText;
    public TextView priceLabel;
    public TextView priceLabel2;

    final FilmRoundAdapter adapter;

    public RoundViewHolder(FilmRoundAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        layout = (RelativeLayout) view.findViewById(R.id.id_film_round_layout);
        timeText = (TextView) view.findViewById(R.id.id_film_time);
        typeText = (TextView) view.findViewById(R.id.id_film_type);
        priceText = (TextView) view.findViewById(R.id.id_film_price);
        priceLabel = (TextView) view.findViewById(R.id.id_film_price_label);
        priceLabel2 = (TextView) view.findViewById(R.id.id_film_price_label2);
    }
}
