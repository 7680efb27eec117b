/*
 * Forwards a tap on a selector row to the owning adapter's ItemClickCallback with the row's layout
 * position, where 0 is the "all" row.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class SelectorViewClickListener implements View.OnClickListener {

    final SelectorViewAdapter owner;
    final SelectorHolder holder;

    SelectorViewClickListener(SelectorViewAdapter adapter, SelectorHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The callback is read at click time, so setting it later still takes effect for rows
        // already bound.
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(holder.getLayoutPosition());
        }
    }
}
