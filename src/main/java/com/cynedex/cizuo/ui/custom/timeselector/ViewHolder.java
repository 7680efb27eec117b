/*
 * Holds the five child views of one hour cell, built once in TimeselectorAdapter.getView and kept
 * as the cell's tag so binding and repainting skip view lookups.
 */
package com.cynedex.cizuo.ui.custom.timeselector;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p>Desc: 日期条目viewHolder</p>
 */
public class ViewHolder {

    public TextView grid;
    public LinearLayout layout;
    public TextView label;
    public TextView mins;
    public TextView symbol;
    final TimeselectorAdapter adapter;

    public ViewHolder(TimeselectorAdapter timeselectorAdapter) {
        this.adapter = timeselectorAdapter;
    }

}
