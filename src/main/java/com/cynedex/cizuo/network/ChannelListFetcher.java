/*
 * Fetches the channel list by posting only the common request parameters, and converts the reply's
 * Data array into a List of Channel objects for the caller's ResultCallback. The constructor logs
 * the parameters, sends the POST through an ApiRequester and registers itself to receive the
 * parsed VolleyResult. onSuccess passes that result to handleResult, and transport errors go
 * through onFailure. The caller supplies its callback with setCallback, and both the success and
 * the failure paths call into it.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.Channel;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListFetcher implements ResultCallback {

    private ApiRequester api;
    private ResultCallback callback;

    /**
     * Prefix put in front of each FileLogger line this class writes.
     */
    private String logTag = ChannelListFetcher.class.getSimpleName() + "-> ";

    public ChannelListFetcher(Context cxt) {

        Map params = RequestParams.buildCommonParams(cxt);
        FileLogger.logDebug(logTag + params.toString());
        api = new ApiRequester(cxt);
        api.post("http://203.0.113.5/API/Channel", params);
        api.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        handleResult((VolleyResult) object);
    }

    @Override
    public void onFailure(String error) {
        FileLogger.logError(logTag + error);
        callback.onFailure(error);
    }

    public void handleResult(VolleyResult result) {

        // ErrNo must equal VolleyResult.STATE_OK; otherwise the server's Msg becomes the failure
        // message.
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            FileLogger.logDebug(logTag + result.getData());
            try {
                List<Channel> channels = new ArrayList<Channel>();
                // Data is a string holding a JSON array with one object per channel. An empty
                // array yields an empty list, which still goes to onSuccess.
                JSONArray array = new JSONArray(result.getData());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Channel channel = new Channel();
                    if (object.has("ID")) {
                        channel.setId(object.getString("ID"));
                    }
                    if (object.has("Name")) {
                        channel.setChannelName(object.getString("Name"));
                    }
                    // The Url key fills the channel icon.
                    if (object.has("Url")) {
                        channel.setChannelIcon(object.getString("Url"));
                    }
                    channels.add(channel);
                }
                // The list is delivered before it is logged, so the callback runs before this
                // debug line is written.
                callback.onSuccess(channels);
                FileLogger.logDebug(logTag + channels.toString());
            } catch (JSONException e) {
                // Malformed JSON or an array element that is not an object ends the whole parse,
                // and no partial list is delivered.
                callback.onFailure(e.getMessage());
            }
        } else {
            FileLogger.logError(logTag + " ErrNo=" + result.getErrNo() + " Msg="
                    + result.getMsg());
            callback.onFailure(result.getMsg());
        }
    }
}
