/*
 * Delayed task that passes a finished start/end range to the listener registered on the
 * TimeselectorView. It reaches that listener through the RangeSelectionListener that created it.
 */
package com.cynedex.cizuo.ui.custom.timeselector;

import android.view.View;

/**
 * <p>Desc: 延时回调选中范围</p>
 */
class HighlightRunnable implements Runnable {
    final RangeSelectionListener listener;
    final View view;
    final int start, end;
    HighlightRunnable(RangeSelectionListener rangeSelectionListener, View view, int startPosition, int endPosition) {
        this.listener = rangeSelectionListener;
        this.view = view;
        this.start = startPosition;
        this.end = endPosition;

    }


    @Override
    public void run() {
        // The listener is read when the task runs, so if it was set to null during the delay,
        // nothing is sent.
        if(this.listener.view.timeClickListener != null){
            this.listener.view.timeClickListener.onTimeClick(view, start, end);
        }
    }
}
