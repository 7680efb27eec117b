package com.cynedex.cizuo.adapter;

import android.view.View;

import com.cynedex.cizuo.util.AppPrefs;

/**
 * Removes the stored entry first, while owner.filteredItems still holds it at that index, then
 * removes it from the adapter lists.
 */
class HistoryDeleteListener implements View.OnClickListener {

    final int position;
    final SearchHistoryAdapter owner;

    HistoryDeleteListener(final SearchHistoryAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {

        // remove the stored entry
        AppPrefs.getInstance(owner.context).removeSearchHistoryAt(owner.filteredItems, position);

        // notify data change
        owner.removeAt(position);
    }
}
