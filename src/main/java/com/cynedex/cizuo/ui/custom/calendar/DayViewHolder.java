/*
 * Caches a day cell's layout and label so bindView can restyle a recycled cell without new
 * lookups.
 */
package com.cynedex.cizuo.ui.custom.calendar;

import android.widget.TextView;

import com.cynedex.cizuo.ui.custom.SquareRelativeLayout;

class DayViewHolder {

    final CalendarAdapter adapter;
    SquareRelativeLayout layout;
    TextView textView;

    DayViewHolder(CalendarAdapter adapter) {
        this.adapter = adapter;
    }
}
