/*
 * Loads the next cinema page when scrolling stops near the end of the list.
 */
package com.cynedex.cizuo.ui.base;

import android.support.v7.widget.RecyclerView;

class CinemaScrollListener extends RecyclerView.OnScrollListener {
    final CinemaFragment fragment;

    CinemaScrollListener(CinemaFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(newState==RecyclerView.SCROLL_STATE_IDLE){//当前滑动状态为滑动停止
            int lastItemPosition = fragment.layoutManager.findLastVisibleItemPosition();//列表最后一个可见子项的位置
            // With 20 cinemas, stopping with item 18 or later visible requests page pageIndex+1;
            // pageIndex 0 means the last page was empty and stops this.
            if(lastItemPosition>=fragment.cinemas.size()-2&&fragment.pageIndex>0){
                fragment.pageIndex = fragment.pageIndex + 1;
                fragment.loadCinemas(true);//加载下一页影院
            }
        }
    }
}
