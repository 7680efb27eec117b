/*
 * Forwards every scroll callback of a list to HomeFragment.updateHeaderOnScroll and ignores the
 * position arguments and scroll-state changes, so the header is recomputed on each scroll event.
 */
package com.cynedex.cizuo.ui.base;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final HomeFragment fragment;

    ListScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //nothing to do
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.updateHeaderOnScroll();
    }
}
