/*
 * Receives a single result of any type.
 */
package com.cynedex.cizuo.cinemachannel;

public interface DataCallback {
    void onData(Object data);
}
