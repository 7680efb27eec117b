/*
 * Requests the sale channels for one show at one cinema on a date and returns them as a List of
 * Channel objects. The reply gives only a channel ID, language version, hall, price and link. Each
 * ID is therefore matched against the channels stored locally through DatabaseRecords to fill in
 * the icon and name. The constructor posts through an ApiRequester that reports here, and
 * handleResult does the parsing and the lookup.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.Channel;
import com.cynedex.cizuo.vo.VolleyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmShowChannelFetcher implements ResultCallback {
	private String logTag = FilmShowChannelFetcher.class.getSimpleName()
			+ "-> ";

	private ApiRequester api;
	private ResultCallback callback;

	public FilmShowChannelFetcher(Context cxt, String id, String cinemaId,
			String date, String showId) {

		String url = "http://203.0.113.5/API/FilmShowChannel";
		Map params = RequestParams.buildCommonParams(cxt);
		params.put("ID", id);
		params.put("CinemaID", cinemaId);
		params.put("Date", date);
		params.put("ShowID", showId);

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
			try {
				List<Channel> channels = new ArrayList<Channel>();
				JSONArray array = new JSONArray(result.getData());
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					Channel item = new Channel();
					if (object.has("ID")) {
						String id = object.getString("ID");
						item.setId(id);
						// 从本地缓存的频道中补全图标与名称
						List<Channel> allChannels = DatabaseRecords.queryList(
								Channel.class, null, null);
						// The stored channels are queried again for each entry that has an ID. If
						// no stored channel matches, icon and name stay unset; if several match,
						// the last one wins.
						if (allChannels.size() > 0) {
							for (Channel channel : allChannels) {
								if (id.equals(channel.getId())) {
									item.setChannelIcon(channel.getChannelIcon());
									item.setChannelName(channel.getChannelName());
								}
							}
						}
					}
					if (object.has("LanVer")) {
						item.setChannelFilmType(object.getString("LanVer"));
					}
					if (object.has("HallName")) {
						item.setChannelHallName(object.getString("HallName"));
					}
					if (object.has("Price")) {
						// Price comes in hundredths and is divided by 100, so "3850" gives 38.5
						// and "950" gives 9.5.
						float price = Float.parseFloat(object
								.getString("Price")) / 100;
						DecimalFormat decimal;
						// Switching patterns at 10 keeps 00.0 from padding 9.5 to "09.5". Prices
						// of 10 and above, such as 38.5, print as "38.5".
						if (price >= 10) {
							decimal = new DecimalFormat("00.0");
						} else {
							decimal = new DecimalFormat("0.0");
						}
						item.setChannelFilePrice(decimal.format(price));

					}
					if (object.has("Url")) {
						item.setChannelUrl(object.getString("Url"));
					}
					channels.add(item);
				}
				callback.onSuccess(channels);
				FileLogger.logDebug(logTag + channels.toString());
			} catch (JSONException | NumberFormatException e) {
				// A non-numeric Price raises NumberFormatException. It is caught here alongside
				// malformed JSON and reported as a failure.
				callback.onFailure(e.getMessage());
			}
		} else {
			FileLogger.logError(logTag + " ErrNo=" + result.getErrNo() + " Msg="
					+ result.getMsg());
			callback.onFailure(result.getMsg());
		}
	}
}
