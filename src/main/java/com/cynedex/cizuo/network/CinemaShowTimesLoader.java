/*
 * Requests show-time data for a city district, cinema type and date and delivers it to a consumer
 * callback as a String array split from the raw reply. The constructor posts the parameters
 * through ApiRequester and registers itself as the callback. onSuccess passes the VolleyResult to
 * handleResult, and onFailure logs and forwards the message. The consumer set by setCallback must
 * be in place before the reply arrives.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.Map;

public class CinemaShowTimesLoader implements ResultCallback {

    // 网络请求 request 的结果回调接口
    private ResultCallback callback;
    // API请求方法
    private ApiRequester request;
    // 定义标签
    private String tag = CinemaShowTimesLoader.class.getSimpleName() + "-> ";

    public CinemaShowTimesLoader(Context context, String ID, String District, String CinemaType, String Date) {
        String apiUrl = "http://203.0.113.5/API/CinemaShowTimes";
        Map<String, String> params = RequestParams.buildCommonParams(context);
        params.put("ID", ID);
        params.put("District", District);
        params.put("CinemaType", CinemaType);
        params.put("Date", Date);
        request = new ApiRequester(context);
        request.post(apiUrl, params);
        request.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void handleResult(VolleyResult result) {
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            FileLogger.logDebug(tag + result.getData());
            // Splitting on '|' turns "a|b" into two strings. Trailing empty parts are dropped, and
            // an empty reply gives one empty string.
            String[] dateArr = result.getData().split("\\|");
            callback.onSuccess(dateArr);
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
