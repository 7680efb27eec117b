/*
 * Forwards a tap on the type section of the filter bar to filterListener as index 1, and does
 * nothing while no listener is set.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class TypeFilterClickListener implements View.OnClickListener {

    final FilmDetailAdapter adapter;

    TypeFilterClickListener(FilmDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.filterListener != null) {
            adapter.filterListener.onPositionSelected(1);
        }
    }
}
