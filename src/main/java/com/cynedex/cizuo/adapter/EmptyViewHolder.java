/*
 * Holds the one text view (tv_empty) of a FilmDetailAdapter row, found by id once when the holder
 * is made; it is public so code outside this package can set its text.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynedex.cizuo.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    final FilmDetailAdapter adapter;

    public TextView emptyText;

    public EmptyViewHolder(FilmDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        emptyText = (TextView) itemView.findViewById(R.id.tv_empty);
    }
}
