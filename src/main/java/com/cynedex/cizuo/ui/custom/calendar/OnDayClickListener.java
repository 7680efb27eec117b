/*
 * Callback for a chosen day with its cell view and grid position.
 */
package com.cynedex.cizuo.ui.custom.calendar;

import android.view.View;

import java.util.Calendar;

public interface OnDayClickListener {
    void onItemClick(Calendar date, View view, int position);
}
