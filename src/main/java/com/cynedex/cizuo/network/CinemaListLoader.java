/*
 * Loads one page of cinemas for a film and converts the JSON reply into Cinema objects. The
 * request is filtered by district, cinema type, time and location and sorted by a flag. The
 * constructor stores the parameters, posts them through ApiRequester at once and registers itself
 * as the callback. onSuccess passes the VolleyResult to handleResult, which parses the array and
 * forwards the list, or a message, to the consumer set by setCallback. That consumer must be set
 * before the reply comes back, since both result paths call it directly.
 */
package com.cynedex.cizuo.network;

import android.content.Context;
import android.text.TextUtils;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.LogHelper;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.VolleyResult;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影院列表加载器
 */
public class CinemaListLoader implements ResultCallback {

    // 网络请求 request 的结果回调接口
    private ResultCallback callback;
    // API请求方法
    private ApiRequester request;
    // 请求参数
    Map params;

    /**
     * pageIndex is sent as its decimal string, so 2 becomes "2". The other filters are put into
     * the map exactly as passed.
     */
    public CinemaListLoader(Context context, String ID, String Date, String FilmID, String District, String CinemaType, String Time, String LonLat, String SortFlag, int pageIndex) {
        // File.separator joins the path. On Android it is '/', which gives the same path shape as
        // the other loaders.
        String apiUrl = "http://203.0.113.5/API" + File.separator + "CinemaListForFilm";
        params = RequestParams.buildCommonParams(context);
        params.put("ID", ID);
        params.put("Date", Date);
        params.put("FilmID", FilmID);
        params.put("District", District);
        params.put("CinemaType", CinemaType);
        params.put("Time", Time);
        params.put("LonLat", LonLat);
        params.put("SortFlag", SortFlag);
        params.put("PageIndex", String.valueOf(pageIndex));

        LogHelper.log(CinemaListLoader.class, "Date = " + Date + ", District = " + District +
                ", CinemaType = " + CinemaType + ", Time = " + Time + ", PageIndex = " + pageIndex);

        request = new ApiRequester(context);
        request.post(apiUrl, params);
        request.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void handleResult(VolleyResult result) {
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            // The request parameters are logged beside the raw data so a reply can be matched to
            // the filters that produced it.
            LogHelper.log(CinemaListLoader.class, params + result.getData());
            try {
                // If the data is not a JSON array of objects, the JSONException is caught,
                // printed and its message passed to onFailure.
                JSONArray array = new JSONArray(result.getData());
                JSONObject jsonObj;
                List<Cinema> cinemaList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    jsonObj = array.getJSONObject(i);
                    Cinema movieCinema = new Cinema();
                    // For each string field, a missing key or an empty value leaves the Cinema
                    // field unset rather than storing an empty string.
                    if (jsonObj.has("ID")) {
                        String tmpId = jsonObj.getString("ID");
                        if (!TextUtils.isEmpty(tmpId))
                            movieCinema.setId(tmpId);
                    }
                    if (jsonObj.has("Name")) {
                        String tmpCinemaName = jsonObj.getString("Name");
                        if (!TextUtils.isEmpty(tmpCinemaName))
                            movieCinema.setCinemaName(tmpCinemaName);
                    }
                    if (jsonObj.has("ChannelCount")) {
                        String tmpChannelCount = jsonObj.getString("ChannelCount");
                        if (!TextUtils.isEmpty(tmpChannelCount))
                            movieCinema.setChannelCount(tmpChannelCount);
                    }
                    if (jsonObj.has("Distance")) {
                        String tmpCinemaMeter = jsonObj.getString("Distance");
                        if (!TextUtils.isEmpty(tmpCinemaMeter))
                            movieCinema.setCinemaMeter(tmpCinemaMeter);
                    }
                    if (jsonObj.has("Address")) {
                        String tmpCinemaAddress = jsonObj.getString("Address");
                        if (!TextUtils.isEmpty(tmpCinemaAddress))
                            movieCinema.setCinemaAddress(tmpCinemaAddress);
                    }
                    if (jsonObj.has("LowestPrice")) {
                        String tmpCinemaLowestPrice = jsonObj.getString("LowestPrice");
                        if (!TextUtils.isEmpty(tmpCinemaLowestPrice)) {
                            // 价格以分为单位，转换为元
                            String tmpLowestPrice = new DecimalFormat("0.##").format(Integer.valueOf(tmpCinemaLowestPrice) / 100.0);
                            movieCinema.setLowestPrice(tmpLowestPrice);
                        }
                    }
                    if (jsonObj.has("PhoneNum")) {
                        String tmpCinemaPhone = jsonObj.getString("PhoneNum");
                        if (!TextUtils.isEmpty(tmpCinemaPhone))
                            movieCinema.setPhone(tmpCinemaPhone);
                    }
                    if (jsonObj.has("LonLat")) {
                        String LonLat = jsonObj.getString("LonLat");
                        // LonLat is expected as longitude|latitude, so "121.5|31.2" sets lng
                        // "121.5" and lat "31.2". Any other number of parts, including an empty
                        // value, leaves both unset.
                        String[] strings = LonLat.split("\\|");
                        if (strings.length == 2) {
                            movieCinema.setLng(strings[0]);
                            movieCinema.setLat(strings[1]);
                        }
                    }
                    cinemaList.add(movieCinema);
                }
                // An empty array gives an empty list, and the elements keep the server's order.
                callback.onSuccess(cinemaList);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        } else {
            LogHelper.log(CinemaListLoader.class, " ErrNo=" + result.getErrNo() + " Msg=" + result.getMsg());
            callback.onFailure(result.getMsg());
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The requester's success value must be a VolleyResult; anything else fails the cast.
        handleResult((VolleyResult) result);
    }

    @Override
    public void onFailure(String error) {
        // Request-level failures are logged through LogHelper, as in handleResult, before the
        // message is passed on.
        LogHelper.log(CinemaListLoader.class, error);
        callback.onFailure(error);
    }
}
