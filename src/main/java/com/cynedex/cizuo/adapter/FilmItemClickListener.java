package com.cynedex.cizuo.adapter;

import android.view.View;

/**
 * Passes the row position captured at bind time to onItemClick.
 */
class FilmItemClickListener implements View.OnClickListener {

    final FilmAdapter adapter;

    final int position;

    FilmItemClickListener(FilmAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClick(position);
    }
}
