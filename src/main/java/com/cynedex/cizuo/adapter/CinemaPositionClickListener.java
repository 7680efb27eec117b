/*
 * Reports a tapped cinema row to the adapter's listener, if one is set, as its index in the cinema
 * list: adapter position 3, after the header row, becomes 2.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class CinemaPositionClickListener implements View.OnClickListener{
    final CinemaListAdapter adapter;
    final int position;

    CinemaPositionClickListener(CinemaListAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onItemClick(position - 1);
        }
    }
}
