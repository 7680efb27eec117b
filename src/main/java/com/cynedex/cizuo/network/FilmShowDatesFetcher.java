/*
 * Asks for the dates on which a film has showings by posting ID and FilmID with the common
 * parameters. A successful VolleyResult's data string goes to the registered callback unparsed.
 * The params map is kept so the success log shows which request produced the data.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.LogHelper;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.Map;

public class FilmShowDatesFetcher implements ResultCallback{
    private ApiRequester requester;
    private ResultCallback callback;
    private String tag = FilmShowDatesFetcher.class.getSimpleName()+"-> ";
    private Map params;

    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    /**
     * The request goes out during construction, and the parameters are logged first.
     */
    public FilmShowDatesFetcher(Context context, String id, String filmId) {
        params = RequestParams.buildCommonParams(context);
        params.put("ID", id);
        params.put("FilmID", filmId);
        LogHelper.log(FilmShowDatesFetcher.class, params.toString());

        requester = new ApiRequester(context);
        requester.post("http://203.0.113.5/API/FilmShowDates", params);
        requester.setCallback(this);           // 设置结果回调
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((VolleyResult) response);
    }

    @Override
    public void onFailure(String error) {
        LogHelper.log(FilmShowDatesFetcher.class, error);
        callback.onFailure(error);
    }

    public void handleResult(VolleyResult result){
        if(result.getErrNo().equals(VolleyResult.STATE_OK)) {
            // The raw data string is forwarded as-is, so the caller decides how to read its
            // format.
            callback.onSuccess(result.getData());
            LogHelper.log(FilmShowDatesFetcher.class, params +",  "+ result.getData());
        } else{
            callback.onFailure(result.getMsg());
            LogHelper.log(FilmShowDatesFetcher.class, result.getErrNo()+"__"+result.getMsg());
        }
    }
}
