/*
 * Submits a search string with an ID and a numeric category, then converts the returned JSON array
 * into Search objects. The constructor sends the request and registers this object with
 * ApiRequester. onSuccess casts the reply to VolleyResult and handleResult parses it, after which
 * either the list or an error message goes to the callback set through setCallback. The params map
 * is kept so the success log shows the request next to the raw response.
 */
package com.cynedex.cizuo.network;

import android.content.Context;
import android.text.TextUtils;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.LogHelper;
import com.cynedex.cizuo.vo.Search;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 提交搜索内容
public class SearchSubmitter implements ResultCallback{
    private ApiRequester requester;
    private ResultCallback callback;
    private Map params;

    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    /**
     * The request is sent immediately, so the callback has to be set before the server replies.
     */
    public SearchSubmitter(Context context, String id, String content, int category) {
        params = RequestParams.buildCommonParams(context);
        params.put("ID", id);
        params.put("Content", content);
        // The int category is sent as decimal text, so 2 is sent as "2".
        params.put("Category", String.valueOf(category));

        requester = new ApiRequester(context);
        requester.post("http://203.0.113.5/API/SubmitSearchContent", params);
        requester.setCallback(this);           // 设置结果回调
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((VolleyResult) response);
    }

    @Override
    public void onFailure(String error) {
        LogHelper.log(SearchSubmitter.class, error);
        callback.onFailure(error);
    }

    public void handleResult(VolleyResult result){
        if(result.getErrNo().equals(VolleyResult.STATE_OK)) {
            // The raw data is logged before parsing, so malformed data still appears in the log
            // when parsing fails.
            LogHelper.log(SearchSubmitter.class, params + result.getData());
            try {
                JSONArray array = new JSONArray(result.getData());
                int len = array.length();
                List<Search> list = new ArrayList<>();
                for(int i=0; i<len; i++){
                    JSONObject object = array.getJSONObject(i);
                    Search search = new Search();
                    // A field is set only when its value is a non-empty string; a missing or empty
                    // value leaves the Search default in place.
                    if(object.has("ID")){
                        String tmp = object.getString("ID");
                        if(!TextUtils.isEmpty(tmp))
                            search.setId(tmp);
                    }
                    if(object.has("Name")){
                        String tmp = object.getString("Name");
                        if(!TextUtils.isEmpty(tmp))
                            search.setName(tmp);
                    }
                    if(object.has("Msg")){
                        String tmp = object.getString("Msg");
                        if(!TextUtils.isEmpty(tmp))
                            search.setMsg(tmp);
                    }
                    if(object.has("Category")){
                        String tmp = object.getString("Category");
                        if(!TextUtils.isEmpty(tmp))
                            search.setCategory(tmp);
                    }
                    if(object.has("Address")){
                        String tmp = object.getString("Address");
                        if(!TextUtils.isEmpty(tmp))
                            search.setAddress(tmp);
                    }
                    if(object.has("ExtMsg1")){
                        String tmp = object.getString("ExtMsg1");
                        if(!TextUtils.isEmpty(tmp))
                            search.setExtMsg1(tmp);
                    }
                    if(object.has("ExtMsg2")){
                        String tmp = object.getString("ExtMsg2");
                        if(!TextUtils.isEmpty(tmp))
                            search.setExtMsg2(tmp);
                    }
                    // Counts stay as text here, unlike FilmListFetcher, which parses them to int,
                    // so no NumberFormatException can come from these fields.
                    if(object.has("CinemaCount")){
                        String tmp = object.getString("CinemaCount");
                        if(!TextUtils.isEmpty(tmp))
                            search.setCinemaCount(tmp);
                    }
                    if(object.has("ShowCount")){
                        String tmp = object.getString("ShowCount");
                        if(!TextUtils.isEmpty(tmp))
                            search.setShowCount(tmp);
                    }

                    // Each array element adds an entry, even when all of its fields were missing
                    // or empty.
                    list.add(search);
                }
                callback.onSuccess(list);
            }catch(JSONException e){
               e.printStackTrace();
               callback.onFailure(e.getMessage());
            }
        } else{
            LogHelper.log(SearchSubmitter.class, " ErrNo="+result.getErrNo()+" Msg="+result.getMsg());
            // A non-OK ErrNo is logged together with the message, and only Msg reaches the caller.
            callback.onFailure(result.getMsg());
        }
    }
}
