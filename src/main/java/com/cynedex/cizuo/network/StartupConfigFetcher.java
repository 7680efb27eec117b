/*
 * Fetches the device configuration with a GET request whose URL is built from the stored device ID
 * and the channel code, then passes the reply text to the callback unchanged. Unlike the POST
 * fetchers, it casts the reply to String rather than VolleyResult and does no ErrNo check.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.util.DeviceInfo;
import com.cynedex.cizuo.util.FileLogger;

// 获取设备的配置信息
public class StartupConfigFetcher implements ResultCallback{
    private ResultCallback callback;
    private String tag = StartupConfigFetcher.class.getSimpleName()+"-> ";
    private ApiRequester requester;

    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    public StartupConfigFetcher(Context context) {
        String deviceId = AppPrefs.getInstance(context).getDeviceId();
        String channelCode = DeviceInfo.getChannelCode(context);

        String url = RequestParams.buildDeviceUrl(deviceId, channelCode);
        requester = new ApiRequester(context);
        requester.get(url);
        requester.setCallback(this);           // 设置结果回调
    }

    @Override
    public void onSuccess(Object response) {
        // GET replies are expected as plain strings; any other type would throw
        // ClassCastException.
        handleResponse((String)response);
    }

    @Override
    public void onFailure(String error) {
        FileLogger.logError(tag+error);
        callback.onFailure(error);
    }

    public void handleResponse(String response){
        // No parsing or status check happens here; the caller interprets the configuration text.
        callback.onSuccess(response);
    }
}
