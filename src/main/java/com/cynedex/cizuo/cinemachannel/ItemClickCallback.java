package com.cynedex.cizuo.cinemachannel;

/**
 * Callback that carries only the row position of a buy action.
 */
public interface ItemClickCallback {
    void onItemClick(int position);
}
