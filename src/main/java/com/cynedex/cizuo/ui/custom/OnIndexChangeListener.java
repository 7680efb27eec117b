package com.cynedex.cizuo.ui.custom;

public interface OnIndexChangeListener {
    /**
     * Receives the adapter position of the clicked pager page.
     */
    void onIndexChanged(int index);
}
