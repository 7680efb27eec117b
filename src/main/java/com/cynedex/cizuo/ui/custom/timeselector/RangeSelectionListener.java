/*
 * Repaints the hour grid after each tap and, once a tap completes a range, passes the range on
 * after a short delay. The first pass over the grid's children resets colours, and the second
 * paints the endpoints and the cells between them. A HighlightRunnable then forwards any range
 * whose end lies after its start to the TimeselectorView's listener. It reads that view's
 * package-private gridView and timeClickListener directly.
 */
package com.cynedex.cizuo.ui.custom.timeselector;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.cynedex.cizuo.R;

/**
 * <p>Desc: 选中范围监听器</p>
 */
class RangeSelectionListener implements TimeClickListener {
    final TimeselectorView view;
    final int clickableEnd;
    final int clickableStart;

    RangeSelectionListener(TimeselectorView timeselectorView, int clickableStart, int clickableEnd) {
        this.view = timeselectorView;
        this.clickableStart = clickableStart;
        this.clickableEnd = clickableEnd;
    }

    @Override
    public void onTimeClick(View selectView, int startPosition, int endPosition) {
        // 全部一下子置为No color
        int count = view.gridView.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewHolder viewHolder = (ViewHolder) view.gridView.getChildAt(i).getTag();
            // Clickable cells outside start..end get the plain white style, and other cells that
            // are not an endpoint get grey text with their background left as is. With end 0
            // (first tap), every clickable cell, the start included, is reset to plain.
            if (i >= this.clickableStart && i <= this.clickableEnd && (i < startPosition || i > endPosition)) {
                viewHolder.label.setTextColor(Color.WHITE);
                viewHolder.grid.setTextColor(view.getResources().getColor(R.color._333333));
                viewHolder.symbol.setTextColor(view.getResources().getColor(R.color._333333));
                viewHolder.mins.setTextColor(view.getResources().getColor(R.color._333333));
                viewHolder.layout.setBackgroundColor(Color.WHITE);
            } else if (i != startPosition && i != endPosition) {
                viewHolder.label.setTextColor(Color.WHITE);
                viewHolder.grid.setTextColor(view.getResources().getColor(R.color._cccccc));
                viewHolder.symbol.setTextColor(view.getResources().getColor(R.color._cccccc));
                viewHolder.mins.setTextColor(view.getResources().getColor(R.color._cccccc));
            }

        }
        for (int j = 0; j < count; j++) {
            // 重置选中的的颜色
            if (j == startPosition || j == endPosition) {

                ViewHolder holder = (ViewHolder) selectView.getTag();
                selectView.setBackgroundColor(view.getResources().getColor(R.color.orange_main));
                holder.grid.setTextColor(Color.WHITE);
                holder.symbol.setTextColor(Color.WHITE);
                holder.mins.setTextColor(Color.WHITE);
                holder.label.setTextColor(Color.WHITE);
                if (endPosition == 0) {
                    holder.label.setText("起始");
                } else {
                    holder.label.setText("终止");
                }
            } else if (!(j == startPosition || j == endPosition) && j > startPosition && j < endPosition && endPosition > startPosition) {
                View childAt = view.gridView.getChildAt(j);
                ViewHolder viewHolder = (ViewHolder) childAt.getTag();
                childAt.setBackgroundColor(view.getResources().getColor(R.color.orange_less));
                viewHolder.grid.setTextColor(view.getResources().getColor(R.color._333333));
                viewHolder.symbol.setTextColor(view.getResources().getColor(R.color._333333));
                viewHolder.mins.setTextColor(view.getResources().getColor(R.color._333333));
                viewHolder.label.setTextColor(view.getResources().getColor(R.color.orange_less));
            }
        }
        // The 200 ms delay lets the completed range be seen before it is forwarded; a lone start
        // (end 0) is never forwarded.
        if(endPosition > startPosition){
            new Handler().postDelayed(new HighlightRunnable(this, selectView, startPosition, endPosition), 200);
        }
    }


}
