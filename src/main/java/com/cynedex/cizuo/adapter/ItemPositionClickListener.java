/*
 * Reports a footer tap to the list's item listener, if one is set, with the footer's adapter
 * position as bound, e.g. 7 when six cinemas are listed.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class ItemPositionClickListener implements View.OnClickListener{
    final CinemaListAdapter cinemaListAdapter;
    final int position;

    ItemPositionClickListener(CinemaListAdapter cinemaListAdapter,int position){
        this.cinemaListAdapter = cinemaListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(cinemaListAdapter.listener != null){
            cinemaListAdapter.listener.onItemClick(position);
        }
    }
}
