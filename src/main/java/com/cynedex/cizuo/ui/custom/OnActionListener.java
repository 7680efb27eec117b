/*
 * Single no-argument callback signalling that an action has occurred.
 */
package com.cynedex.cizuo.ui.custom;

public interface OnActionListener {
    void onAction();
}
