/*
 * Forwards a tap on the time section of the filter bar to filterListener as index 2, and does
 * nothing while no listener is set.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class TimeFilterClickListener implements View.OnClickListener {

    final FilmDetailAdapter adapter;

    TimeFilterClickListener(FilmDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.filterListener != null) {
            adapter.filterListener.onPositionSelected(2);
        }
    }
}
