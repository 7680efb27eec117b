/*
 * Requests the cinemas showing one film on one date, filtered by district and cinema type, and
 * passes them on as a string array. Unlike the sibling fetchers, it keeps the request parameter
 * map in a field so handleResult can log it again alongside a successful reply. The constructor
 * posts through an ApiRequester that reports to this object. The callback set via setCallback
 * receives both the success and the failure outcomes.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.VolleyResult;

import java.io.File;
import java.util.Map;

public class CinemaForFilmTimesFetcher implements ResultCallback {

	private String logTag = CinemaForFilmTimesFetcher.class.getSimpleName()
			+ "-> ";

	private ApiRequester api;
	private ResultCallback callback;

	/**
	 * Kept after construction so the success log can show which query produced the reply.
	 */
	Map params;

	public CinemaForFilmTimesFetcher(Context cxt, String id, String filmId,
			String date, String district, String cinemaType) {

		String url = "http://203.0.113.5/API" + File.separator
				+ "CinemaForFilmTimes";

		params = RequestParams.buildCommonParams(cxt);
		params.put("ID", id);
		params.put("FilmID", filmId);
		params.put("Date", date);
		params.put("District", district);
		params.put("CinemaType", cinemaType);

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
			FileLogger.logDebug(logTag + params);
			FileLogger.logDebug(logTag + result.getData());
			// Each pipe-separated segment of Data becomes one array element, and the segments are
			// passed on unparsed.
			String[] cinemas = result.getData().split("\\|");
			callback.onSuccess(cinemas);
		} else {
			FileLogger.logError(logTag + " ErrNo = " + result.getErrNo()
					+ " Msg = " + result.getMsg());
			callback.onFailure(result.getMsg());
		}
	}

}
