/*
 * Handles a tap on SelectorView's time list. It marks the row selected; when a click listener is
 * set, it also updates the time label, sends the chosen time as a "yyyy-MM-dd HH:mm:ss" string and
 * hides all panels.
 */
package com.cynedex.cizuo.ui.custom;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class SelectorTimeListener implements ItemClickCallback {
    final SelectorView view;

    SelectorTimeListener(SelectorView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        view.timeAdapter.setSelection(position);
        if (view.itemClickListener != null) {
            if (position == 0) {
                // Row 0 sends an empty string, and here the listener runs before the label is
                // reset.
                view.itemClickListener.onData("");
                view.timeText.setText(R.string.selector_time);
            } else {
                Date date = (Date) view.timeList.get(position - 1);
                view.timeText.setText(new SimpleDateFormat("HH:mm").format(date));
                // When allDay is set by the date list's first row, the date part is swapped for
                // the text "0-0-0" and parsed leniently, so the sent value depends only on the
                // clock time. If that parse fails, the original date is kept.
                if (view.allDay) {
                    String fullTime = "0-0-0 " + new SimpleDateFormat("HH:mm:ss").format(date);
                    SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        date = fullFormat.parse(fullTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                String fullTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                view.itemClickListener.onData(fullTime);
            }
            view.hideAll();
        }
    }
}
