/*
 * Requests the films showing at one cinema on one date within a start and end time, and converts
 * the reply into a List of Film objects. The constructor logs the parameters and posts them via an
 * ApiRequester that calls back into this object. handleResult checks the status and parses each
 * array entry, converting the numeric fields from their string form.
 */
package com.cynedex.cizuo.network;

import android.content.Context;
import android.text.TextUtils;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.Film;
import com.cynedex.cizuo.vo.VolleyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmHadShowFetcher implements ResultCallback {

	private String logTag = FilmHadShowFetcher.class.getSimpleName() + "-> ";

	private ApiRequester api;
	private ResultCallback callback;

	public FilmHadShowFetcher(Context cxt, String id, String cinemaId,
			String date, String timeStart, String timeEnd) {
		String url = "http://203.0.113.5/API/FilmHadShow";
		Map params = RequestParams.buildCommonParams(cxt);
		params.put("ID", id);
		params.put("CinemaID", cinemaId);
		params.put("Date", date);
		params.put("TimeStart", timeStart);
		params.put("TimeEnd", timeEnd);

		FileLogger.logDebug(logTag + params.toString());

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
			try {
				List<Film> films = new ArrayList<Film>();
				JSONArray array = new JSONArray(result.getData());
				for (int i = 0; i < array.length(); i++) {
					Film film = new Film();
					JSONObject object = array.getJSONObject(i);
					if (object.has("ID")) {
						// ID is parsed from its string form to an int, so "42" becomes 42.
						film.setFilmId(Integer.parseInt(object.getString("ID")));
					}
					if (object.has("Name")) {
						film.setFilmName(object.getString("Name"));
					}
					if (object.has("Poster")) {
						film.setFilmImageUrl(object.getString("Poster"));
					}
					if (object.has("ReleaseDate")) {
						film.setFilmReleaseTime(object.getString("ReleaseDate"));
					}
					// Duration is parsed only when the key is present and its value is non-empty,
					// so an empty string leaves the duration unset instead of reaching
					// Integer.parseInt.
					if (object.has("Duration")
							&& !TextUtils.isEmpty(object.getString("Duration"))) {
						film.setFilmDuration(Integer.parseInt(object
								.getString("Duration")));
					}
					films.add(film);
				}
				// An empty array is delivered as an empty list.
				callback.onSuccess(films);
			} catch (JSONException e) {
				callback.onFailure(e.getMessage());
			}
		} else {
			FileLogger.logError(logTag + " ErrNo=" + result.getErrNo() + " Msg="
					+ result.getMsg());
			callback.onFailure(result.getMsg());
		}
	}

}
