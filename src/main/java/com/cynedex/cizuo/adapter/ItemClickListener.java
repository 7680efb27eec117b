/*
 * Forwards a tap to the owner's item listener with the holder's layout position, read at click
 * time so it reflects where the row sits now.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
    final CinemaAdapter owner;
    final CinemaItemViewHolder holder;

    ItemClickListener(CinemaAdapter owner,CinemaItemViewHolder holder){
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.itemClickListener.onItemClick(holder.getLayoutPosition());
    }
}
