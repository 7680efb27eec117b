/*
 * Handles a tap on the time list. It marks the row selected; when a select listener is set, it
 * also updates the time label, reports the chosen time and hides the filters.
 */
package com.cynedex.cizuo.ui.custom;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

class FilterBarTimeListener implements ItemClickCallback {
    final FilterBarView view;

    FilterBarTimeListener(FilterBarView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        view.timeAdapter.setSelection(position);
        if (view.itemSelectListener != null) {
            // Row 0 clears the time filter by reporting an empty string.
            if (position == 0) {
                view.timeText.setText(R.string.selector_time);
                view.itemSelectListener.onData("");
            } else {
                Date date = (Date) view.timeData.get(position - 1);
                view.timeText.setText(new SimpleDateFormat("HH:mm").format(date));
                // The label shows only "HH:mm", but the value sent carries the date and seconds: a
                // 19:30 entry goes out as "<day> 19:30:00".
                String fullTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                view.itemSelectListener.onData(fullTime);
            }
            view.hideFilters();
        }
    }
}
