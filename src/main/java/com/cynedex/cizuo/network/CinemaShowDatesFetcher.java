/*
 * Requests the show dates for cinemas filtered by district and cinema type, and delivers them as a
 * string array. The constructor adds ID, District and CinemaType to the common parameters and
 * posts them through an ApiRequester that reports back to this object. onSuccess sends the parsed
 * VolleyResult to handleResult. That method either splits Data or reports the server's Msg as a
 * failure.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.Map;

public class CinemaShowDatesFetcher implements ResultCallback {

	private String logTag = CinemaShowDatesFetcher.class.getSimpleName()
			+ "-> ";

	private ApiRequester api;
	private ResultCallback callback;

	public CinemaShowDatesFetcher(Context cxt, String id, String district,
			String type) {

		String url = "http://203.0.113.5/API/CinemaShowDates";
		Map params = RequestParams.buildCommonParams(cxt);
		params.put("ID", id);
		params.put("District", district);
		params.put("CinemaType", type);

		api = new ApiRequester(cxt);
		api.post(url, params);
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

		if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
			FileLogger.logDebug(logTag + result.getData());
			// Splitting on the pipe turns "a|b" into two entries. No JSON parsing happens here, so
			// this path has no JSONException case.
			String[] showDates = result.getData().split("\\|");
			callback.onSuccess(showDates);
		} else {
			FileLogger.logError(logTag + " ErrNo=" + result.getErrNo() + " Msg="
					+ result.getMsg());
			callback.onFailure(result.getMsg());
		}
	}

}
