/*
 * Loads the showings of a film at a cinema on a date, optionally limited by a start and end time,
 * and converts them into FilmRound objects with prices in yuan. The constructor logs and posts the
 * parameters through ApiRequester and registers itself as the callback. onSuccess hands the
 * VolleyResult to handleResult, which parses each element and forwards the list, or an error
 * message, to the consumer. setCallback must be called before the reply arrives, since both paths
 * call that consumer directly.
 */
package com.cynedex.cizuo.network;

import android.content.Context;

import com.cynedex.cizuo.RequestParams;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.FilmRound;
import com.cynedex.cizuo.vo.VolleyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmShowLoader implements ResultCallback {

    // 网络请求 request 的结果回调接口
    private ResultCallback callback;
    // API请求方法
    private ApiRequester request;
    // 定义标签
    private String tag = FilmShowLoader.class.getSimpleName() + "-> ";

    public FilmShowLoader(Context context, String ID, String CinemaID, String Date, String FilmID, String TimeStart, String TimeEnd) {
        String apiUrl = "http://203.0.113.5/API/FilmShowStandard";
        Map<String, String> params = RequestParams.buildCommonParams(context);
        params.put("ID", ID);
        params.put("CinemaID", CinemaID);
        params.put("Date", Date);
        params.put("FilmID", FilmID);
        // 场次筛选开始时间
        params.put("TimeStart", TimeStart);
        // 场次筛选结束时间
        params.put("TimeEnd", TimeEnd);

        // The full parameter map is logged before sending, so each logged reply can be tied to its
        // filters.
        FileLogger.logDebug(tag + params.toString());

        request = new ApiRequester(context);
        request.post(apiUrl, params);
        request.setCallback(this);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void handleResult(VolleyResult result) {
        // Any status other than STATE_OK skips parsing and forwards the server's message after
        // logging the code.
        if (result.getErrNo().equals(VolleyResult.STATE_OK)) {
            FileLogger.logDebug(tag + result.getData());
            try {
                List<FilmRound> roundList = new ArrayList<>();
                JSONArray array = new JSONArray(result.getData());
                JSONObject obj;
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    FilmRound filmRound = new FilmRound();
                    // Every field except the price is copied as a string when present, and a
                    // missing key leaves that field unset.
                    if (obj.has("ID"))
                        filmRound.setRoundId(obj.getString("ID"));
                    if (obj.has("FilmID"))
                        filmRound.setFilmId(obj.getString("FilmID"));
                    if (obj.has("ShowTime"))
                        filmRound.setRoundTime(obj.getString("ShowTime"));
                    if (obj.has("LanVer"))
                        filmRound.setRoundLanguage(obj.getString("LanVer"));
                    if (obj.has("Version"))
                        filmRound.setRoundVersion(obj.getString("Version"));
                    if (obj.has("Feature"))
                        filmRound.setRoundType(obj.getString("Feature"));
                    if (obj.has("Price")) {
                        String price = obj.getString("Price");
                        // Price is in fen. "3550" gives 35.5, shown as "35.5", and "850" gives
                        // 8.5, shown as "8.5". An empty or non-numeric price throws
                        // NumberFormatException, which goes to onFailure below.
                        float tmpPrice = Float.parseFloat(price) / 100;
                        DecimalFormat df = null;
                        // Both patterns keep exactly one decimal place: 3500 fen gives 35.0 and
                        // "35.0", and 900 gives 9.0 and "9.0". For values of 10 and above, "00.0"
                        // yields the same digits as "0.0" would.
                        if (tmpPrice >= 10.0F)
                             df = new DecimalFormat("00.0");
                        else
                             df = new DecimalFormat("0.0");
                        filmRound.setRoundPrice(df.format(tmpPrice));
                    }
                    // One FilmRound is added per element, in server order, and an empty array
                    // gives an empty list.
                    roundList.add(filmRound);
                }
                callback.onSuccess(roundList);
                FileLogger.logDebug(tag + roundList.toString());
            } catch (JSONException | NumberFormatException e) {
                // A malformed array or price is printed and its message passed to onFailure.
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        } else {
            FileLogger.logError(tag + " ErrNo=" + result.getErrNo() + " Msg=" + result.getMsg());
            callback.onFailure(result.getMsg());
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The requester's success value must be a VolleyResult, or the cast fails.
        handleResult((VolleyResult) result);
    }

    @Override
    public void onFailure(String error) {
        FileLogger.logError(tag + error);
        callback.onFailure(error);
    }

}
