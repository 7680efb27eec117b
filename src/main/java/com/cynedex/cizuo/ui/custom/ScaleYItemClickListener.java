/*
 * Reports a click on one ScaleYPagerAdapter page, passing the position captured at creation to the
 * pager's page click listener; the call is skipped when no listener is set.
 */
package com.cynedex.cizuo.ui.custom;

import android.view.View;

class ScaleYItemClickListener implements View.OnClickListener {
    final ScaleYPagerAdapter adapter;
    final int position;

    ScaleYItemClickListener(ScaleYPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.pager.pageClickListener != null) {
            adapter.pager.pageClickListener.onPageClick(position);
        }
    }
}
