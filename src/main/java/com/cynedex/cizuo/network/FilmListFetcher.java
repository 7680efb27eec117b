/*
 * Posts an ID, a date and a film ID on top of the common request parameters to the AllFilm
 * endpoint, then turns the returned JSON array into a list of Film objects. The constructor sends
 * the request and registers this object as the ApiRequester callback. onSuccess casts the reply to
 * VolleyResult and passes it to handleResult, which delivers either a List<Film> or an error
 * message. That result goes to the ResultCallback given through setCallback, which must be set
 * before the reply arrives because every path calls it without a null check.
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
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 影片索引
public class FilmListFetcher implements ResultCallback{
    private ApiRequester requester;
    private String tag = FilmListFetcher.class.getSimpleName()+"-> ";
    private ResultCallback callback;

    /**
     * Receives the parsed list or an error message; onFailure and handleResult call it directly.
     */
    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    /**
     * Constructing the object is enough to issue the request; id, date and filmId are sent under
     * the keys ID, Date and FilmID.
     */
    public FilmListFetcher(Context context, String id, String date, String filmId) {
        Map postParameters = RequestParams.buildCommonParams(context);
        postParameters.put("ID", id);
        postParameters.put("Date", date);
        postParameters.put("FilmID", filmId);        // 影片ID
        requester = new ApiRequester(context);
        requester.post("http://203.0.113.5/API/AllFilm", postParameters);
        requester.setCallback(this);           // 设置结果回调
    }

    @Override
    public void onSuccess(Object response) {
        // The cast expects ApiRequester to hand back a VolleyResult for POST requests; any other
        // type would throw ClassCastException.
        handleResult((VolleyResult) response);
    }

    @Override
    public void onFailure(String error) {
        // A transport-level error is logged with the class tag and forwarded unchanged.
        FileLogger.logError(tag+error);
        callback.onFailure(error);
    }

    public void handleResult(VolleyResult result){
        // Only an ErrNo equal to STATE_OK is parsed; any other code forwards the server's Msg to
        // onFailure.
        if(result.getErrNo().equals(VolleyResult.STATE_OK)) {
            try {
                List<Film> list = new ArrayList<>();
                // The data must be the text of a JSON array; a JSONException here or on any
                // element discards the whole list and reports the exception message instead.
                JSONArray jsonArray = new JSONArray(result.getData());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    Film film = new Film();
                    // Every key is optional; a missing key leaves that Film property at whatever
                    // the Film constructor set.
                    if (item.has("ID"))
                        film.setFilmId(item.getInt("ID"));

                    if (item.has("Name"))
                        film.setFilmName(item.getString("Name"));

                    if (item.has("Poster"))
                        film.setFilmImageUrl(item.getString("Poster"));

                    if (item.has("ReleaseDate"))
                        film.setFilmReleaseTime(item.getString("ReleaseDate"));

                    if (item.has("Duration")) {
                        String tmp = item.getString("Duration");
                        // An empty Duration becomes 0; non-numeric text such as "120min" makes
                        // parseInt throw NumberFormatException, which the JSONException handler
                        // does not catch, so it leaves handleResult.
                        if(TextUtils.isEmpty(tmp)){
                            film.setFilmDuration(0);
                        }else{
                            film.setFilmDuration(Integer.parseInt(tmp));
                        }

                    }

                    // 该影片的影院数
                    if (item.has("CinemaCount")) {
                        String tmp = item.getString("CinemaCount");
                        if(TextUtils.isEmpty(tmp)){
                            film.setFilmHasCinemaCount(0);
                        }else {
                            film.setFilmHasCinemaCount(Integer.parseInt(tmp));
                        }
                    }

                    // 该影片的场次数
                    if (item.has("ShowCount")) {
                        String tmp = item.getString("ShowCount");
                        if(TextUtils.isEmpty(tmp)){
                            film.setFilmHasRoundCount(0);
                        }else {
                            film.setFilmHasRoundCount(Integer.parseInt(tmp));
                        }
                    }

                    // 有场次的日期，为空时取当天
                    if(item.has("HadShowDate")){
                        // An empty HadShowDate is replaced with today's date as yyyy-MM-dd in the
                        // device's default time zone, so every film carrying the key gets a usable
                        // date.
                        String hadShowDate = item.getString("HadShowDate");
                        if(TextUtils.isEmpty(hadShowDate)){
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            hadShowDate = format.format(new Date());
                        }

                        film.setFilmShowDate(hadShowDate);
                    }

                    list.add(film);
                }
                // The list may be empty when the array has no elements; the debug log runs after
                // the callback, so a callback that throws skips it.
                callback.onSuccess(list);
                FileLogger.logDebug(tag+list.toString());
            }catch(JSONException e){
                callback.onFailure(e.getMessage());
            }
        } else{
            FileLogger.logError(tag+" ErrNo="+result.getErrNo()+" Msg="+result.getMsg());
            callback.onFailure(result.getMsg());
        }
    }
}
