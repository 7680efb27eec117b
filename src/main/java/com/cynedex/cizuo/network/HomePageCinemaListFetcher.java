/*
 * Posts a request for one page of cinemas showing a given film in a city on a date, then turns the
 * JSON reply into Cinema objects. The constructor sends the request through ApiRequester and
 * registers this object as its ResultCallback. The reply arrives at onSuccess or onFailure, and
 * handleResult parses it and passes either the list or an error text to the callback given to
 * setCallback. That callback must be set before the reply comes back, because both paths call it.
 * With a null film, no request is sent and nothing is ever reported.
 */
package com.cynedex.cizuo.network;

import android.content.Context;
import android.text.TextUtils;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.Channel;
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

// 根据影片ID 返回影院列表
public class HomePageCinemaListFetcher implements ResultCallback{
    private ApiRequester requester;
    /**
     * Receives the parsed List<Cinema> or an error message; it is set only through setCallback.
     */
    private ResultCallback callback;
    private String tag = HomePageCinemaListFetcher.class.getSimpleName()+"-> ";
    /**
     * Kept from the constructor so that each parsed cinema can be tagged with this film's id and
     * show date.
     */
    private Film film;

    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    public HomePageCinemaListFetcher(Context context, String cityId, String showDate, Film film,
                              String lonLat, int pageIndex) {
        if(film != null) {
            Map postParameters = RequestParams.buildCommonParams(context);
            postParameters.put("ID", cityId);
            postParameters.put("Date", showDate);                    // 日期
            postParameters.put("FilmID", film.getFilmId() + "");    // 影片ID
            postParameters.put("LonLat", lonLat);                // 经纬度信息
            postParameters.put("PageIndex", pageIndex+"");
            this.film = film;
            FileLogger.logDebug(tag+postParameters.toString());
            requester = new ApiRequester(context);
            requester.post("http://203.0.113.5/API/CinemaListForHomePage", postParameters);
            // The reply reaches onSuccess or onFailure only through this registration.
            requester.setCallback(this);           // 设置结果回调
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The response object from ApiRequester is cast to VolleyResult, so any other type fails
        // here.
        handleResult((VolleyResult) response);
    }

    @Override
    public void onFailure(String error) {
        FileLogger.logError(tag+error);
        callback.onFailure(error);
    }

    public void handleResult(VolleyResult result){
        // Only STATE_OK replies are parsed. Any other ErrNo is logged and sent to
        // callback.onFailure with the server's Msg.
        if(result.getErrNo().equals(VolleyResult.STATE_OK)) {
            FileLogger.logDebug(tag+result.getData());
            try {
                List<Cinema> list = new ArrayList<>();      // 影院列表
                JSONArray jsonArray = new JSONArray(result.getData());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);

                    // A cinema is skipped when FilmShow is present but empty, the text "null" or
                    // exactly "[]". A missing FilmShow key does not skip it.
                    if(item.has("FilmShow")){
                        String filmShowInfo = item.getString("FilmShow");
                        if(TextUtils.isEmpty(filmShowInfo))
                            continue;
                        else if("null".equals(filmShowInfo))
                            continue;
                        else if("[]".equals(filmShowInfo))
                            continue;
                    }

                    // A cinema is skipped when Name is present but empty or the text "null". A
                    // missing Name key keeps the cinema with no name set.
                    if(item.has("Name")){
                        String nameInfo = item.getString("Name");
                        if(TextUtils.isEmpty(nameInfo))
                            continue;
                        else if("null".equals(nameInfo))
                            continue;
                    }

                    Cinema cinema = new Cinema();

                    if (item.has("ID"))
                        cinema.setId(item.getString("ID"));

                    if (item.has("Name"))
                        cinema.setCinemaName(item.getString("Name"));

                    if (item.has("PhoneNum"))
                        cinema.setPhone(item.getString("PhoneNum"));

                    // 距离
                    if (item.has("Distance"))
                        cinema.setCinemaMeter(item.getString("Distance"));

                    // 影院地址
                    if (item.has("Address"))
                        cinema.setCinemaAddress(item.getString("Address"));

                    // 经纬度信息
                    if(item.has("LonLat")){
                        String tmp = item.getString("LonLat");
                        // LonLat holds two parts split on "|": for "116.4|39.9", lng becomes
                        // "116.4" and lat "39.9". Any other number of parts leaves both unset.
                        String[] lon_lat_arr = tmp.split("\\|");
                        if(lon_lat_arr.length==2){
                            cinema.setLng(lon_lat_arr[0]);
                            cinema.setLat(lon_lat_arr[1]);
                        }
                    }

                    // 播放场次
                    if (item.has("FilmShow")) {
                        String filmShowInfo = item.getString("FilmShow");  // 场次信息
                        JSONArray filmshowArray = new JSONArray(filmShowInfo);

                        List<FilmRound> roundList = new ArrayList<>();

                        // 每家影院最多只取第一个场次
                        int count = 1;
                        // count stays 1 unless the array is empty, where it drops to 0, so at most
                        // the first showing is read. A spaced empty array such as "[ ]" passes the
                        // "[]" check above and yields no rounds.
                        if(filmshowArray.length()<1)
                            count = filmshowArray.length();

                        for(int m = 0;m < count; m++) {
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
                                // The price is divided by 100: "3550" becomes 35.5 and is
                                // formatted with "00.0" as "35.5", while "850" becomes 8.5 and is
                                // formatted with "0.0" as "8.5". A non-numeric price throws
                                // NumberFormatException, which fails the whole page.
                                float price = Float.parseFloat(tmp) / 100;
                                DecimalFormat df ;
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
                        // Each cinema gets one Film that holds only the requested film's id and
                        // show date, plus the rounds read above.
                        Film f = new Film();
                        f.setFilmId(film.getFilmId());
                        f.setRoundList(roundList);
                        f.setFilmShowDate(film.getFilmShowDate());
                        filmList.add(f);

                        cinema.setFilmList(filmList);
                    }

                    List<Channel> channelList = new ArrayList<>();

                    // 影院的驿站列表
                    if(item.has("Channel")){
                        String tmp = item.getString("Channel");
                        String[] channelArr = tmp.split("\\|");

                        // All stored Channel records are read again for each cinema that has a
                        // Channel key, only to copy icons onto the ids listed in the reply.
                        List<Channel> chnls = DatabaseRecords.queryList(Channel.class, null, null);

                        for(String id:channelArr){
                            Channel channel = new Channel();
                            channel.setId(id);
                            // Each id from the reply becomes a Channel even when no stored record
                            // matches. When several stored records match, the icon of the last one
                            // is kept.
                            if(chnls.size()>0){
                                for(Channel c:chnls)
                                    if(id.equals(c.getId()))
                                        channel.setChannelIcon(c.getChannelIcon());
                            }

                            channelList.add(channel);
                        }
                    }

                    // A cinema without a Channel key gets an empty list and a count of "0".
                    cinema.setChannelList(channelList);          // 该影院的所有驿站
                    cinema.setChannelCount(channelList.size()+"");  // 该影院驿站的数量
                    cinema.setSelectedFilmId(film.getFilmId()+"");

                    list.add(cinema);
                }
                // The list reaches the callback only after every item has parsed. A JSONException
                // or NumberFormatException anywhere discards it and calls onFailure with the
                // exception message.
                callback.onSuccess(list);
                FileLogger.logDebug(tag+list.toString());
            }catch(JSONException | NumberFormatException e){
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        } else{
            FileLogger.logError(tag+" ErrNo="+result.getErrNo()+" Msg="+result.getMsg());
            callback.onFailure(result.getMsg());
        }
    }
}
