/*
 * Sends a GET or POST through the application-wide Volley request queue and passes the reply to a
 * single ResultCallback. get and post build a StringRequest with this object as both response and
 * error listener, and set a flag recording which kind was sent. When the reply string arrives,
 * handleResponse reads those flags. After a GET it hands the raw string on; after a POST it parses
 * a JSON envelope of ErrNo, Msg and Data into a VolleyResult. Volley errors pass on only their
 * message.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester implements Response.ErrorListener, Response.Listener {

    private ResultCallback callback;
    // 标记发出过的请求类型，决定如何解析回应
    private boolean plainRequest = false;
    private boolean paramRequest = false;

    public ApiRequester(Context cxt) {

    }

    protected StringRequest createRequest(String url) {

        // GET requests carry a null parameter map, so StringRequest.getParams falls back to
        // Volley's default parameters.
        return new StringRequest(Method.GET, url, null, this,
                this);
    }

    protected StringRequest createParamRequest(String url, Map params) {

        return new StringRequest(Method.POST, url, params,
                this, this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void get(String url) {

        plainRequest = true;
        // 从WPApplication管理器中请求队列，并将请求对象添加到请求队列中
        WPApplication.getInstance().getRequestQueue().add(createRequest(url));
    }

    public void post(String url, Map params) {

        paramRequest = true;
        // 从WPApplication管理器中请求队列，并将请求对象添加到请求队列中
        WPApplication.getInstance().getRequestQueue()
                .add(createParamRequest(url, params));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no callback registered, errors are dropped, and handleResponse drops replies the
        // same way.
        if (callback != null) {
            callback.onFailure(error.getMessage());
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (callback != null) {
            if (plainRequest) {
                callback.onSuccess(response);
            }
            if (paramRequest) {
                // Only keys present in the envelope are copied into the VolleyResult. On Android,
                // org.json's getString also coerces a numeric ErrNo to its string form, so 0 and
                // "0" read the same.
                try {
                    JSONObject object = new JSONObject(response);
                    VolleyResult result = new VolleyResult();
                    if (object.has("ErrNo")) {
                        result.setErrNo(object.getString("ErrNo"));
                    }
                    if (object.has("Msg")) {
                        result.setMsg(object.getString("Msg"));
                    }
                    if (object.has("Data")) {
                        result.setData(object.getString("Data"));
                    }
                    callback.onSuccess(result);
                } catch (JSONException e) {

                }
            }
        }
    }
}
