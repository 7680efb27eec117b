/*
 * Fetches the full city list from the server and hands it on as a list of City objects. The
 * constructor builds the common request parameters, starts a POST through ApiRequester at once and
 * registers itself as that requester's callback. ApiRequester then calls onSuccess with a
 * VolleyResult or onFailure with a message. onSuccess passes the result to handleResult, which
 * checks the error code, parses the data and forwards either the list or a message to the
 * consumer's callback. That callback must be set with setCallback before the response comes back.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.City;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCityLoader implements ResultCallback {

    // 网络请求 request 的结果回调接口
    private ResultCallback callback;
    // API请求方法
    private ApiRequester request;
    // 定义标签
    private String tag = AllCityLoader.class.getSimpleName() + "-> ";

    /**
     * The request is sent here, in the constructor, with only the common parameters.
     */
    public AllCityLoader(Context context) {
        String apiUrl = "http://203.0.113.5/API/AllCity";
        Map<String, String> params = RequestParams.buildCommonParams(context);
        request = new ApiRequester(context);
        request.post(apiUrl, params);
        request.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * A status other than STATE_OK skips parsing and forwards the server's message. Each array
     * element becomes one City, and a missing key leaves that field at its default. An empty array
     * yields an empty list.
     */
    public void handleResult(VolleyResult result) {
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            try {
                // If the data is not a JSON array of objects, the exception's message goes to
                // onFailure.
                JSONArray array = new JSONArray(result.getData());
                List<City> cityList = new ArrayList<>();
                JSONObject obj;
                for (int i = 0; i < array.length(); i++) {
                    City city = new City();
                    obj = array.getJSONObject(i);
                    if (obj.has("ID"))
                        city.setId(obj.getString("ID"));
                    if (obj.has("Name"))
                        city.setName(obj.getString("Name"));
                    if (obj.has("Spell"))
                        city.setSpell(obj.getString("Spell"));
                    if (obj.has("FirstSpell"))
                        city.setFirstSpell(obj.getString("FirstSpell"));
                    cityList.add(city);
                }
                callback.onSuccess(cityList);
                FileLogger.logDebug(tag + cityList.toString());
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
