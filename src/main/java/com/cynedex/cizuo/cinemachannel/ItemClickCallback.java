package com.cynedex.cizuo.cinemachannel;

/**
 * Callback that carries only the position of a clicked row.
 */
public interface ItemClickCallback {
    void onItemClick(int position);
}
