/*
 * Requests the cheapest cinema showing one film in a city on a given date and builds a Cinema that
 * holds that film together with its parsed showings. The constructor sends the request only when
 * film is non-null and stores that Film. handleResult later attaches the parsed FilmRound list to
 * this same Film instance and wraps it in a one-element film list on the Cinema. A success
 * delivers the Cinema to the callback. Transport errors, server error codes and JSON or price
 * parse failures each deliver a message.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Film;
import com.cynedex.cizuo.vo.FilmRound;
import com.cynedex.cizuo.vo.VolleyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 取某部影片票价最低的影院
public class LowestPriceCinemaFetcher implements ResultCallback{
    private ApiRequester requester;
    private String tag = LowestPriceCinemaFetcher.class.getSimpleName()+"-> ";
    /**
     * The caller's Film object is changed in place: handleResult replaces its round list and puts
     * it into the Cinema.
     */
    private Film film;
    private ResultCallback callback;

    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    public LowestPriceCinemaFetcher(Context context, String cityId, String showDate, Film film,
                                    String lonLat) {
        // With a null film nothing is sent and requester stays null, so neither callback method
        // will ever run.
        if(film != null) {
            Map postParameters = RequestParams.buildCommonParams(context);
            postParameters.put("ID", cityId);
            postParameters.put("Date", showDate);                    // 日期
            postParameters.put("FilmID", film.getFilmId() + "");    // 影片ID
            // lonLat is passed through unchecked; its format is left to the server.
            postParameters.put("LonLat", lonLat);                // 经纬度信息
            this.film = film;
            requester = new ApiRequester(context);
            requester.post("http://203.0.113.5/API/CinemaForLowestPrice", postParameters);
            requester.setCallback(this);           // 设置结果回调
        }
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((VolleyResult) response);
    }

    @Override
    public void onFailure(String error) {
        FileLogger.logError(tag+error);
        callback.onFailure(error);
    }

    public void handleResult(VolleyResult result){
        if(result.getErrNo().equals(VolleyResult.STATE_OK)) {
            try {
                Cinema cinema = new Cinema();
                JSONArray jsonArray = new JSONArray(result.getData());
                // Only the first array element is used; an empty array makes getJSONObject(0)
                // throw JSONException, which is reported as a failure.
                JSONObject item = jsonArray.getJSONObject(0);
                if (item.has("ID"))
                    cinema.setId(item.getString("ID"));

                if (item.has("Name"))
                    cinema.setCinemaName(item.getString("Name"));

                if (item.has("PhoneNum"))
                    cinema.setPhone(item.getString("PhoneNum"));

                if (item.has("Distance"))
                    cinema.setCinemaMeter(item.getString("Distance"));

                if (item.has("Address"))
                    cinema.setCinemaAddress(item.getString("Address"));


                if(item.has("LonLat")){
                    String tmp = item.getString("LonLat");
                    // LonLat is split on a literal pipe, which is escaped because split takes a
                    // regex; "116.3|39.9" gives lng "116.3" and lat "39.9", and any other part
                    // count leaves both unset.
                    String[] lon_lat_arr = tmp.split("\\|");
                    if(lon_lat_arr.length==2){
                        cinema.setLng(lon_lat_arr[0]);
                        cinema.setLat(lon_lat_arr[1]);
                    }
                }
                // 影院放映场次
                if (item.has("FilmShow")) {
                    String filmShowInfo = item.getString("FilmShow");  // 场次信息

                    // The FilmShow value is read as text and parsed again as a JSON array of
                    // showings.
                    JSONArray filmshowArray = new JSONArray(filmShowInfo);

                    List<FilmRound> roundList = new ArrayList<>();

                    for(int m = 0;m < filmshowArray.length(); m++) {
                        JSONObject f = filmshowArray.getJSONObject(m);

                        FilmRound filmRound = new FilmRound();
                        if (f.has("ID")) {
                            filmRound.setRoundId(f.getString("ID"));
                        }
                        if (f.has("FilmID")) {
                            filmRound.setFilmId(f.getString("FilmID"));
                        }
                        if (f.has("ShowTime")) {
                            filmRound.setRoundTime(f.getString("ShowTime"));  // 场次时间
                        }
                        if (f.has("LanVer")) {
                            filmRound.setRoundLanguage(f.getString("LanVer"));
                        }
                        if (f.has("Version")) {
                            filmRound.setRoundVersion(f.getString("Version"));
                        }
                        if (f.has("Feature")) {
                            filmRound.setRoundType(f.getString("Feature"));
                        }
                        if (f.has("Price")) {
                            String tmp = f.getString("Price");

                            // Price arrives in hundredths, so "3550" becomes 35.5 and is formatted
                            // "35.5", while "850" becomes 8.5 and is formatted "8.5"; text that is
                            // not numeric throws NumberFormatException, which the catch below
                            // handles.
                            float price = Float.parseFloat(tmp) / 100;
                            DecimalFormat df ;
                            // Both patterns keep exactly one decimal digit; "00.0" asks for two
                            // integer digits, which any price of 10 or more already has.
                            if(price >= 10)
                                df = new DecimalFormat("00.0");
                            else
                                df = new DecimalFormat("0.0");

                            tmp = df.format(price);
                            filmRound.setRoundPrice(tmp);
                        }

                        roundList.add(filmRound);  // 添加一个场次
                    }

                    List<Film> filmList = new ArrayList<>();



                    // Round data is attached only when FilmShow is present; otherwise the Cinema
                    // has no film list set here.
                    film.setRoundList(roundList);
                    filmList.add(film);
                    cinema.setFilmList(filmList);
                }

                // The selected film ID always comes from the requested film, whether or not
                // FilmShow was present.
                cinema.setSelectedFilmId(film.getFilmId()+"");

                callback.onSuccess(cinema);
                FileLogger.logDebug(tag+cinema.toString());
            }catch(JSONException | NumberFormatException e){
                callback.onFailure(e.getMessage());
            }
        } else{
            FileLogger.logError(tag+" ErrNo="+result.getErrNo()+" Msg="+result.getMsg());
            callback.onFailure(result.getMsg());
        }
    }
}
