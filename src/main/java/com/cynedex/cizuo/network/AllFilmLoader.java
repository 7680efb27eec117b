/*
 * Loads the films for a given ID and turns the server's JSON array into a list of Film objects for
 * a consumer callback. The constructor posts the request right away through ApiRequester and makes
 * itself that requester's callback. onSuccess casts the reply to VolleyResult and passes it to
 * handleResult, while onFailure logs and forwards the message. handleResult reads each element's
 * fields, turns numeric strings into ints and fills an empty show date with today's date. It then
 * hands the list to the callback stored by setCallback, which must be set before the reply
 * arrives.
 */
package com.cynedex.cizuo.network;

import android.content.Context;
import android.text.TextUtils;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.Film;
import com.cynedex.cizuo.vo.VolleyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFilmLoader implements ResultCallback {

    // 网络请求 request 的结果回调接口
    private ResultCallback callback;
    // API请求方法
    private ApiRequester request;
    // 定义标签
    private String tag = AllFilmLoader.class.getSimpleName() + "-> ";

    public AllFilmLoader(Context context, String ID, Calendar date) {
        String apiUrl = "http://203.0.113.5/API/AllFilm";
        Map<String, String> params = RequestParams.buildCommonParams(context);
        params.put("ID", ID);
        params.put("Date", "");
        request = new ApiRequester(context);
        request.post(apiUrl, params);
        request.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void handleResult(VolleyResult result) {
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            try {
                List<Film> filmList = new ArrayList<>();
                // If the data is not a JSON array of objects, the exception's message goes to
                // onFailure.
                JSONArray array = new JSONArray(result.getData());
                JSONObject obj;
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    Film film = new Film();
                    if (obj.has("ID"))
                        film.setFilmId(obj.getInt("ID"));
                    if (obj.has("Name"))
                        film.setFilmName(obj.getString("Name"));
                    if (obj.has("Poster"))
                        film.setFilmImageUrl(obj.getString("Poster"));
                    if (obj.has("ReleaseDate"))
                        film.setFilmReleaseTime(obj.getString("ReleaseDate"));
                    if (obj.has("Duration")) {
                        // An empty duration becomes 0; otherwise the string is parsed as a whole
                        // number, so "120" gives 120.
                        String tmpDuration = obj.getString("Duration");
                        if (TextUtils.isEmpty(tmpDuration))
                            film.setFilmDuration(0);
                        else
                            film.setFilmDuration(Integer.parseInt(tmpDuration));
                    }
                    if (obj.has("CinemaCount")) {
                        // Follows the same rule as the duration: empty gives 0 and "15" gives 15.
                        String tmpCinemaCount = obj.getString("CinemaCount");
                        if (TextUtils.isEmpty(tmpCinemaCount))
                            film.setFilmHasCinemaCount(0);
                        else
                            film.setFilmHasCinemaCount(Integer.parseInt(tmpCinemaCount));
                    }
                    if (obj.has("ShowCount")) {
                        // ShowCount is stored as the film's round count, with the same rule that
                        // an empty value means 0.
                        String tmpRoundCount = obj.getString("ShowCount");
                        if (TextUtils.isEmpty(tmpRoundCount))
                            film.setFilmHasRoundCount(0);
                        else
                            film.setFilmHasRoundCount(Integer.parseInt(tmpRoundCount));
                    }
                    if (obj.has("HadShowDate")) {
                        String tmpShowTime = obj.getString("HadShowDate");
                        // 没有放映日期时使用当天日期
                        if (TextUtils.isEmpty(tmpShowTime)) {
                            // The format uses the device's default time zone, so the date filled
                            // in is the local date in yyyy-MM-dd form.
                            SimpleDateFormat format =  new SimpleDateFormat( "yyyy-MM-dd");
                            String currentData = format.format(new Date());
                            film.setFilmShowDate(currentData);
                        } else {
                            film.setFilmShowDate(tmpShowTime);
                        }

                    }
                    // Every element is added, even one with none of the expected keys, so the list
                    // has one Film per array element in server order.
                    filmList.add(film);
                }
                // The consumer receives the list before it is logged. An empty array yields an
                // empty list rather than a failure.
                callback.onSuccess(filmList);
                FileLogger.logDebug(tag + filmList.toString());
            } catch (JSONException e) {
                callback.onFailure(e.getMessage());
            }
        } else {
            FileLogger.logError(tag + " ErrNo=" + result.getErrNo() + " Msg=" + result.getMsg());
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
        FileLogger.logError(tag + error);
        callback.onFailure(error);
    }
}
