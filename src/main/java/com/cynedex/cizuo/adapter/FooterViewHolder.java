/*
 * Holds the footer row's clickable layout, looked up once when the footer is inflated.
 */
package com.cynedex.cizuo.adapter;

import android.widget.RelativeLayout;

class FooterViewHolder{
    RelativeLayout layout;

    final CinemaListAdapter adapter;

    FooterViewHolder(CinemaListAdapter adapter){
        this.adapter = adapter;
    }
}
