/*
 * Forwards a tap on a search result row to the owning adapter's ItemClickCallback with the row's
 * layout position. That position counts the label row at 0, so the first result reports 1.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class SearchResultClickListener implements View.OnClickListener {
    final SearchResultAdapter owner;
    final SearchResultHolder holder;

    SearchResultClickListener(final SearchResultAdapter adapter, final SearchResultHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Reads the callback at click time; the adapter only attaches this listener when a
        // callback was set.
        owner.itemClickListener.onItemClick(holder.getLayoutPosition());
    }
}
