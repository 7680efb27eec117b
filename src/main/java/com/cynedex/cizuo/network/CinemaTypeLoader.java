/*
 * Fetches the list of cinema types and converts it into CinemaType objects for a consumer
 * callback. The constructor posts the common parameters through ApiRequester and registers itself
 * as that request's callback. onSuccess casts the reply to VolleyResult and calls handleResult,
 * which checks the status, parses the array and forwards either the list or a message. setCallback
 * has to be called before the reply arrives, because both paths call the stored callback directly.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.CinemaType;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CinemaTypeLoader implements ResultCallback {

    // 网络请求 request 的结果回调接口
    private ResultCallback callback;
    // API请求方法
    private ApiRequester request;
    // 定义标签
    private String tag = CinemaTypeLoader.class.getSimpleName() + "-> ";

    public CinemaTypeLoader(Context context) {
        String apiUrl = "http://203.0.113.5/API/CinemaType";
        Map<String, String> params = RequestParams.buildCommonParams(context);
        request = new ApiRequester(context);
        request.post(apiUrl, params);
        request.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void handleResult(VolleyResult result) {
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            // Raw data is logged before parsing, so a reply that later fails to parse is still in
            // the log.
            FileLogger.logDebug(tag + result.getData());
            try {
                List<CinemaType> cinemaTypeList = new ArrayList<>();
                // If the data is not a JSON array of objects, the exception's message goes to
                // onFailure.
                JSONArray array = new JSONArray(result.getData());
                JSONObject obj;
                for (int i = 0; i < array.length(); i++) {
                    CinemaType cinemaType = new CinemaType();
                    obj = array.getJSONObject(i);
                    // Each element yields one CinemaType, and a missing ID or Name leaves that
                    // field at its default.
                    if (obj.has("ID"))
                        cinemaType.setId(obj.getString("ID"));
                    if (obj.has("Name"))
                        cinemaType.setName(obj.getString("Name"));
                    cinemaTypeList.add(cinemaType);
                }
                // An empty array produces an empty list, not a failure.
                callback.onSuccess(cinemaTypeList);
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
