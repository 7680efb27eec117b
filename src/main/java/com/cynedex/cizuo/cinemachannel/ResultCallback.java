/*
 * Reports either a result object or an error message.
 */
package com.cynedex.cizuo.cinemachannel;

public interface ResultCallback {
    void onSuccess(Object result);
    void onFailure(String error);
}
