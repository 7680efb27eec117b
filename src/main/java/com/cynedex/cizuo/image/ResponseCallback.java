/*
 * Receives a request's raw bytes: the body on success, the failure text otherwise.
 */
package com.cynedex.cizuo.image;

public interface ResponseCallback {
    public void onSuccess(byte[] result);
    public void onFailure(byte[] result);
}
