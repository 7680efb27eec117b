/*
 * Loads the districts of one city and returns them as CityArea objects, each tagged with that
 * city's ID. The constructor keeps the ID, posts it with the common parameters through
 * ApiRequester and registers itself as the callback. onSuccess hands the VolleyResult to
 * handleResult, which parses the array and forwards the list or an error message. The consumer
 * must be set with setCallback before the reply arrives.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.CityArea;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDistrictLoader implements ResultCallback {

    // 网络请求 request 的结果回调接口
    private ResultCallback callback;
    // API请求方法
    private ApiRequester request;
    // 该城市的 ID
    private String cityId;
    // 定义标签
    private String tag = CityDistrictLoader.class.getSimpleName() + "-> ";

    public CityDistrictLoader(Context context, String ID) {
        String apiUrl = "http://203.0.113.5/API/CityDistrict";
        Map<String, String> params = RequestParams.buildCommonParams(context);
        params.put("ID", ID);
        // Kept because the reply's elements carry only their own ID and Name; handleResult copies
        // this onto every CityArea.
        cityId = ID;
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
                // If the data is not a JSON array of objects, the exception's message goes to
                // onFailure.
                JSONArray array = new JSONArray(result.getData());
                List<CityArea> cityAreaList = new ArrayList<>();
                JSONObject obj;
                for (int i = 0; i < array.length(); i++) {
                    CityArea cityArea = new CityArea();
                    obj = array.getJSONObject(i);
                    // Set first and unconditionally, so every area records its parent city even
                    // when the element lacks other keys.
                    cityArea.setCityId(cityId);
                    if (obj.has("ID"))
                        cityArea.setId(obj.getString("ID"));
                    if (obj.has("Name"))
                        cityArea.setName(obj.getString("Name"));
                    cityAreaList.add(cityArea);
                }
                // An empty array gives an empty list, and the areas keep the server's order.
                callback.onSuccess(cityAreaList);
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
        // The requester's success value must be a VolleyResult, or the cast fails.
        handleResult((VolleyResult) result);
    }

    @Override
    public void onFailure(String error) {
        FileLogger.logError(tag + error);
        callback.onFailure(error);
    }
}
