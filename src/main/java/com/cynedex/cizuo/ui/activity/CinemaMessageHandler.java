/*
 * Runs on the handler's thread what the network callbacks post: message 1 carries a film list to
 * fetch rounds for, and message 2 carries films with rounds attached, shown in the adapter. Other
 * codes are ignored.
 */
package com.cynedex.cizuo.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cynedex.cizuo.vo.Film;

import java.util.List;

/**
 * 消息处理
 */
class CinemaMessageHandler extends Handler {
    final CinemaActivity activity;

    CinemaMessageHandler(CinemaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: { //获取到影片列表时
                List filmList = (List) msg.obj;
                activity.loadRounds(filmList);
                break;
            }
            case 2: { //获取到场次数据时
                List beans = (List) msg.obj;
                //滚动到当前选中的位置
                for (int i = 0; i < beans.size(); i++) {
                    String selectedFilmId = activity.cinema.getSelectedFilmId();
                    if (!TextUtils.isEmpty(selectedFilmId) && selectedFilmId.equals(((Film) beans.get(i)).getFilmId() + "")) {
                        activity.layoutManager.scrollToPosition(i);
                    }
                }
                activity.adapter.setFilms(beans);
                activity.adapter.setDate(activity.date);
                activity.cinema.setFilmList(activity.films);
                break;
            }
            default:
                break;
        }
    }
}
