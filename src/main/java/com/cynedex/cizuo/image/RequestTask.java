/*
 * Runs HttpUtil.request for the first URL on a background thread and hands the bytes to the
 * callback on the UI thread. It picks onFailure when the bytes decode to the failure text.
 * setCallback must be called before the task runs.
 */
package com.cynedex.cizuo.image;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 请求线程，封装了HTTP请求
 */
public class RequestTask extends AsyncTask<String, Void, byte[]> {

    private Map params;
    private String method;
    private ResponseCallback callback;

    public RequestTask(Map params, String method) {
        this.params = params;
        this.method = method;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    protected byte[] fetch(String... urls) {
        // Only urls[0] is used, with UTF-8 and no headers.
        return HttpUtil.request(urls[0], params, method, "UTF-8", null);
    }

    protected void deliverResult(byte[] result) {
        super.onPostExecute(result);
        String reponse="";
        try {
            reponse= new String(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A server body that is exactly this text also takes the failure path.
        if (reponse.equals("connection.connect() failed")){
            this.callback.onFailure(result);
        }else {
            this.callback.onSuccess(result);
        }
    }

    protected void handleProgress(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected byte[] doInBackground(String... params) {
        return fetch(params);
    }

    @Override
    protected void onPostExecute(byte[] result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        handleProgress(values);
    }
}
