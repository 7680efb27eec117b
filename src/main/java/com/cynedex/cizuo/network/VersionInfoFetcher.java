/*
 * Posts the app's version name with the common parameters to the VersionInfo endpoint and maps the
 * returned JSON object onto a VersionInfo. The constructor sends the request and registers this
 * object. A successful reply is parsed in handleResult, and the VersionInfo or an error message
 * goes to the callback set through setCallback.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.DeviceInfo;
import com.cynedex.cizuo.util.LogHelper;
import com.cynedex.cizuo.vo.VersionInfo;
import com.cynedex.cizuo.vo.VolleyResult;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoFetcher implements ResultCallback{
    private ResultCallback callback;
    private ApiRequester requester;

    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    public VersionInfoFetcher(Context context) {
        // File.separator is "/" on Android, so the URL ends in API/VersionInfo.
        String url = "http://203.0.113.5/API"+File.separator+"VersionInfo";
        Map postParameters = RequestParams.buildCommonParams(context);
        String versionName = DeviceInfo.getVersionName(context);
        // The installed version name lets the server decide whether a newer version exists.
        postParameters.put("VersionNum", versionName);

        requester = new ApiRequester(context);
        requester.post(url, postParameters);
        requester.setCallback(this);           // 设置结果回调
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((VolleyResult) response);
    }

    @Override
    public void onFailure(String error) {
        LogHelper.log(VersionInfoFetcher.class, error);
        callback.onFailure(error);
    }

    public void handleResult(VolleyResult result){
        if(result.getErrNo().equals(VolleyResult.STATE_OK)) {
            LogHelper.log(VersionInfoFetcher.class, result.getData());
            try {
                // Unlike the list fetchers, the data must be a single JSON object; an array or
                // malformed text raises JSONException.
                JSONObject object = new JSONObject(result.getData());
                VersionInfo versionInfo = new VersionInfo();
                if(object.has("Version"))
                    versionInfo.setVersion(object.getString("Version"));
                if(object.has("Url"))
                    versionInfo.setUrl(object.getString("Url"));
                if(object.has("Date"))
                    versionInfo.setDate(object.getString("Date"));
                if(object.has("Msg"))
                    versionInfo.setMsg(object.getString("Msg"));
                // Forced is kept as a string, and the caller decides how it is read.
                if(object.has("Forced"))
                    versionInfo.setForced(object.getString("Forced"));

                // Keys missing from the object leave the matching VersionInfo properties unset.
                callback.onSuccess(versionInfo);
            }catch(JSONException e){
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        } else{
            LogHelper.log(VersionInfoFetcher.class, " ErrNo="+result.getErrNo()+" Msg="+result.getMsg());
            callback.onFailure(result.getMsg());
        }
    }
}
