package com.cynedex.cizuo.ui.custom.timeselector;

import android.view.View;

/**
 * <p>Desc: 延时回调选中范围</p>
 */
class HighlightRunnable implements Runnable {
    final RangeSelectionListener outer;
    final View view;
    final int start, end;
    HighlightRunnable(RangeSelectionListener rangeSelectionListener, View view, int startPosition, int endPosition) {
        this.outer = rangeSelectionListener;
        this.view = view;
        this.start = startPosition;
        this.end = endPosition;

    }


    @Override
    public void run() {
        // The view's listener is read when this runs, not when it was posted; if it is null, the
        // range is only displayed.
        if(this.outer.view.timeClickListener != null){
            this.outer.view.timeClickListener.onTimeClick(view, start, end);
        }
    }
}
