/*
 * Reports a tap on a cinema row to cinemaClickListener with its layout position. The position
 * counts the two header rows, so the first cinema arrives as 2.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class CinemaItemClickListener implements View.OnClickListener {

    final FilmDetailAdapter adapter;

    final CinemaViewHolder holder;

    CinemaItemClickListener(FilmDetailAdapter adapter, CinemaViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.cinemaClickListener.onItemClick(holder.getLayoutPosition());
    }
}
