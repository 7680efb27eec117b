/*
 * Generic single-value callback; the receiver must cast the Object itself.
 */
package com.cynedex.cizuo.ui.custom;

public interface ValueCallback {
    void onData(Object data);
}
