/*
 * Click handler for one clickable hour cell. It turns taps into a start/end pair kept as strings
 * on the adapter, reports the pair to the adapter's listener, and does nothing when no listener is
 * set.
 */
package com.cynedex.cizuo.ui.custom.timeselector;

import android.view.View;

class HourClickListener implements View.OnClickListener {
    final TimeselectorAdapter adapter;
    final int position;
    final View itemView;

    HourClickListener(TimeselectorAdapter timeselectorAdapter, int position, View view) {
        this.adapter = timeselectorAdapter;
        this.position = position;
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            // An endHour of "0" means only a start is picked; any other end with a start means a
            // full range, so the next tap starts over. Example: taps on 5, 3, 8, 6 report (5,0),
            // (3,0), (3,8), then (6,0).
            if (!adapter.startHour.equals("") && !adapter.endHour.equals("0")) {
                adapter.startHour = "";
                adapter.endHour = "";
            }
            if (adapter.startHour.equals("")) {
                adapter.startHour = this.position + "";
                adapter.endHour = "0";
            } else if (this.position <= Integer.parseInt(adapter.startHour)) {
                adapter.startHour = this.position + "";
            } else {
                adapter.endHour = this.position + "";
            }
            adapter.clickListener.onTimeClick(this.itemView, Integer.parseInt(adapter.startHour), Integer.parseInt(adapter.endHour));
        }
    }
}
