/*
 * Receives the index of a selected item; FlowItemClickListener calls it.
 */
package com.cynedex.cizuo.ui.custom;

public interface OnIndexSelectedListener {
    void onSelected(int position);
}
