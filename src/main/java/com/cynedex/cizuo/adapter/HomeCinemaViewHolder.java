/*
 * Caches the views of one cinema row, looked up once at inflation and stored in the view tag, so
 * bindView only fills them in.
 */
package com.cynedex.cizuo.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HomeCinemaViewHolder {
    RelativeLayout layout;
    RelativeLayout titleLayout;
    TextView cinemaName,meter,roundTime,roundVersion,roundPrice,channelCount;
    Button buyButton;
    LinearLayout channelLayout;

    final CinemaListAdapter adapter;

    HomeCinemaViewHolder(CinemaListAdapter adapter){
        this.adapter = adapter;
    }
}
