/*
 * Requests the about-us data as soon as it is constructed and turns the server's reply into an
 * AboutUs object for a caller-supplied ResultCallback. The constructor posts the common request
 * parameters through an ApiRequester and registers itself as that requester's callback. The parsed
 * VolleyResult therefore arrives in onSuccess, which hands it to handleResult. Every outcome,
 * success or failure, is forwarded to the callback field, so the caller sets it with setCallback.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.LogHelper;
import com.cynedex.cizuo.vo.AboutUs;
import com.cynedex.cizuo.vo.VolleyResult;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsFetcher implements ResultCallback {

    private ApiRequester api;
    private ResultCallback callback;

    public AboutUsFetcher(Context cxt) {
        String url = "http://203.0.113.5/API" + File.separator + "AboutUs";
        Map params = RequestParams.buildCommonParams(cxt);

        api = new ApiRequester(cxt);
        api.post(url, params);
        api.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((VolleyResult) o);
    }

    @Override
    public void onFailure(String error) {
        LogHelper.log(AboutUsFetcher.class, error);
        callback.onFailure(error);
    }

    public void handleResult(VolleyResult result) {
        // Only an ErrNo equal to VolleyResult.STATE_OK counts as success; any other code reports
        // the server's Msg as the failure text.
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            LogHelper.log(AboutUsFetcher.class, result.getData());
            try {
                // Data holds a JSON object encoded as a string. A missing ContactUs or
                // ServicePhone key just leaves that field unset, while malformed JSON goes to
                // onFailure with the parser's message.
                JSONObject object = new JSONObject(result.getData());
                AboutUs us = new AboutUs();
                if (object.has("ContactUs")) {
                    us.setContactUs(object.getString("ContactUs"));
                }
                if (object.has("ServicePhone")) {
                    us.setServicePhone(object.getString("ServicePhone"));
                }
                callback.onSuccess(us);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        } else {
            LogHelper.log(AboutUsFetcher.class, " ErrNo=" + result.getErrNo()
                    + " Msg=" + result.getMsg());
            callback.onFailure(result.getMsg());
        }
    }
}
