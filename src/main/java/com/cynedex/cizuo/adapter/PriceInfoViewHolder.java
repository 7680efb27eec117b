/*
 * Holds one price card's time, type and price text views.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynedex.cizuo.R;

class PriceInfoViewHolder extends RecyclerView.ViewHolder{
    TextView time,type,price;

    final PriceInfoAdapter adapter;

    public PriceInfoViewHolder(PriceInfoAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Looked up once when the holder is created, so binding each round only sets text.
        time = (TextView) itemView.findViewById(R.id.id_film_time);
        type = (TextView) itemView.findViewById(R.id.id_film_type);
        price = (TextView) itemView.findViewById(R.id.id_film_price);
    }
}
