/*
 * Forwards a tap on the price section of the filter bar to filterListener as index 3, and does
 * nothing while no listener is set.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class PriceFilterClickListener implements View.OnClickListener {

    final FilmDetailAdapter adapter;

    PriceFilterClickListener(FilmDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.filterListener != null) {
            adapter.filterListener.onPositionSelected(3);
        }
    }
}
