/*
 * Declares a one-method callback that receives a selected position.
 */
package com.cynedex.cizuo.adapter;

public interface PositionSelectListener {

    void onPositionSelected(int position);
}
