/*
 * Fetches one page of cinemas matching district, type, date, time and the given location, and
 * turns the reply into a List of Cinema objects. The constructor builds the POST parameters, logs
 * them and sends them through an ApiRequester that reports back here. handleResult parses each
 * array entry. It derives feature flags from the CinemaType text and coordinates from LonLat, and
 * fills in today's date when no show date is given.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.VolleyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CinemaListFetcher implements ResultCallback {

	private String logTag = CinemaListFetcher.class.getSimpleName() + "-> ";

	private ApiRequester api;
	private ResultCallback callback;

	public CinemaListFetcher(Context cxt, String id, String district,
			String type, String date, String time, String location, int index) {
		String url = "http://203.0.113.5/API/CinemaList";

		Map params = RequestParams.buildCommonParams(cxt);
		params.put("ID", id);
		params.put("District", district);
		params.put("CinemaType", type);
		params.put("Date", date);
		params.put("Time", time);
		params.put("LonLat", location);
		// The page index is sent as its decimal string, so 2 becomes "2".
		params.put("PageIndex", index + "");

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
				List<Cinema> cinemas = new ArrayList<Cinema>();
				JSONArray array = new JSONArray(result.getData());
				for (int i = 0; i < array.length(); i++) {
					Cinema cinema = new Cinema();
					JSONObject object = array.getJSONObject(i);
					if (object.has("ID")) {
						cinema.setId(object.getString("ID"));
					}
					if (object.has("Name")) {
						cinema.setCinemaName(object.getString("Name"));
					}
					if (object.has("Address")) {
						cinema.setCinemaAddress(object.getString("Address"));
					}
					if (object.has("Distance")) {
						cinema.setCinemaMeter(object.getString("Distance"));
					}
					if (object.has("PhoneNum")) {
						cinema.setPhone(object.getString("PhoneNum"));
					}
					if (object.has("CinemaType")) {
						String cinemaType = object.getString("CinemaType");
						// Matching works by substring on the lower-cased type text, so one value
						// can set several flags. For example, "IMAX 3D" becomes "imax 3d" and sets
						// both the max and 3d flags. The two Chinese keywords are unaffected by
						// lower-casing.
						cinemaType = cinemaType.toLowerCase();
						if (cinemaType.indexOf("max") != -1) {
							cinema.setImax(true);
						}
						if (cinemaType.indexOf("3d") != -1) {
							cinema.setD3(true);
						}
						if (cinemaType.indexOf("4d") != -1) {
							cinema.setD4(true);
						}
						if (cinemaType.indexOf("巨幕") != -1) {
							cinema.setBigImax(true);
						}
						if (cinemaType.indexOf("杜比") != -1) {
							cinema.setDolby(true);
						}
						if (cinemaType.indexOf("4k") != -1) {
							cinema.setK4(true);
						}
						if (cinemaType.indexOf("vip") != -1) {
							cinema.setVip(true);
						}
					}
					if (object.has("LonLat")) {
						String lonlat = object.getString("LonLat");
						// For "x|y", the first part becomes lng and the second becomes lat. Any
						// value that does not split into exactly two parts leaves both unset.
						String[] lonlats = lonlat.split("\\|");
						if (lonlats.length == 2) {
							cinema.setLng(lonlats[0]);
							cinema.setLat(lonlats[1]);
						}
					}
					if (object.has("HadShowDate")) {
						cinema.setHadShowDate(object.getString("HadShowDate"));
					} else {
						// Without HadShowDate, the entry defaults to today's date in the device's
						// default time zone, formatted as yyyy-MM-dd.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd");
						cinema.setHadShowDate(sdf.format(Calendar.getInstance()
								.getTime()));
					}
					cinemas.add(cinema);
				}
				// An empty array still reaches onSuccess as an empty list, while any JSONException
				// abandons the whole page.
				callback.onSuccess(cinemas);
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
