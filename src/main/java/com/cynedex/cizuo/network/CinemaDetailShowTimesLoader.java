/*
 * Requests show-time data for a film at a cinema and passes it to a consumer callback as a String
 * array. The constructor posts ID, CinemaID, Date and FilmID through ApiRequester and registers
 * itself for the reply. onSuccess hands the VolleyResult to handleResult, which logs the raw data,
 * checks the status and splits the data on '|'. setCallback must be called before the reply
 * arrives.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.Map;

public class CinemaDetailShowTimesLoader implements ResultCallback {

    // 网络请求 request 的结果回调接口
    private ResultCallback callback;
    // API请求方法
    private ApiRequester request;
    // 定义标签
    private String tag = CinemaDetailShowTimesLoader.class.getSimpleName() + "-> ";

    public CinemaDetailShowTimesLoader(Context context, String ID, String CinemaID, String Date, String FilmID) {
        String apiUrl = "http://203.0.113.5/API/CinemaDetailShowTimes";
        Map<String, String> params = RequestParams.buildCommonParams(context);
        params.put("ID", ID);
        params.put("CinemaID", CinemaID);
        params.put("Date", Date);
        params.put("FilmID", FilmID);
        request = new ApiRequester(context);
        request.post(apiUrl, params);
        request.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void handleResult(VolleyResult result) {
        FileLogger.logDebug(tag + result.getData());
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            // The data is split on literal '|' characters. "a|b|c" gives three strings, "a|b|"
            // gives two because trailing empty strings are dropped, and an empty data string gives
            // one empty string.
            String[] dateArr = result.getData().split("\\|");
            callback.onSuccess(dateArr);
            FileLogger.logDebug(tag + result.getData());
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
