/*
 * Looks up a single city by name and returns it as one City object through a consumer callback.
 * The constructor posts the name with the common parameters through ApiRequester and registers
 * itself as the callback. onSuccess hands the VolleyResult to handleResult, which parses one JSON
 * object and forwards the City or an error message. setCallback must be called before the reply
 * comes back.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.City;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecificCityLoader implements ResultCallback {

    // 网络请求 request 的结果回调接口
    private ResultCallback callback;
    // API请求方法
    private ApiRequester request;
    // 定义标签
    private String tag = SpecificCityLoader.class.getSimpleName() + "-> ";

    public SpecificCityLoader(Context context, String Name) {
        String apiUrl = "http://203.0.113.5/API/SpecificCity";
        Map<String, String> params = RequestParams.buildCommonParams(context);
        params.put("Name", Name);
        request = new ApiRequester(context);
        request.post(apiUrl, params);
        request.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void handleResult(VolleyResult result) {
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            try {
                City city = new City();
                // The data must be one JSON object, not an array. Otherwise the exception's
                // message goes to onFailure.
                JSONObject obj = new JSONObject(result.getData());
                // Only ID and Name are read. Other keys in the object are ignored, and a missing
                // key leaves that field at its default.
                if (obj.has("ID"))
                    city.setId(obj.getString("ID"));
                if (obj.has("Name"))
                    city.setName(obj.getString("Name"));
                // The City is delivered even if neither key was present, so the consumer may
                // receive a City whose fields are all at their defaults.
                callback.onSuccess(city);
                FileLogger.logDebug(tag + city.toString());
            } catch (JSONException e) {
                callback.onFailure(e.getMessage());
            }
        } else {
            FileLogger.logError(tag + " ErrNo=" + result.getErrNo() + " Msg=" + result.getMsg());
            callback.onFailure(result.getMsg());
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((VolleyResult) result);
    }

    @Override
    public void onFailure(String error) {
        FileLogger.logError(tag + error);
        callback.onFailure(error);
    }
}
