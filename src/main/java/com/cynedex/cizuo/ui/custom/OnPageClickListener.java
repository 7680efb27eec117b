/*
 * Receives the index of a clicked pager page; ScaleYItemClickListener calls it.
 */
package com.cynedex.cizuo.ui.custom;

public interface OnPageClickListener {
    void onPageClick(int index);
}
