/*
 * Forwards a tap on the area section of the filter bar to the adapter's filterListener as index 0,
 * and does nothing while no listener is set.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class AreaFilterClickListener implements View.OnClickListener {

    final FilmDetailAdapter adapter;

    AreaFilterClickListener(FilmDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.filterListener != null) {
            adapter.filterListener.onPositionSelected(0);
        }
    }
}
