/*
 * Handles taps in HomeFragment's cinema list. A tap on the last position opens FilmFilterActivity
 * for the selected film. Any other tap stamps the selected film's id and show date onto the tapped
 * Cinema and opens CinemaActivity with it. Both paths send a serialized Extras under "wpw_extras".
 */
package com.cynedex.cizuo.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.ui.activity.FilmFilterActivity;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;

class CinemaClickListener implements ItemClickCallback {

    final HomeFragment fragment;

    CinemaClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // The last index, cinemas.size() + 1, is the more-cinemas item; e.g. with 5 cinemas,
        // position 6 opens the filter page. Other positions index cinemas directly.
        if (position == fragment.cinemas.size() + 2 - 1) { //选择更多影院，跳转到影片筛选页面
            Extras extras = new Extras();
            extras.setFilm(fragment.selectedFilm);
            Bundle bundle = new Bundle();
            bundle.putSerializable("wpw_extras", extras);
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), FilmFilterActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else { //选择影院，跳转到影院页面
            //保存选择的电影信息
            Cinema cinema = fragment.cinemas.get(position);
            // The film id is stored as a String, and the setters change the Cinema object held in
            // the fragment's list, so the entry keeps these values.
            cinema.setSelectedFilmId("" + fragment.selectedFilm.getFilmId());
            cinema.setSelectedDateString(fragment.selectedFilm.getFilmShowDate());
            Extras extras = new Extras();
            extras.setCinema(fragment.cinemas.get(position));
            Bundle bundle = new Bundle();
            bundle.putSerializable("wpw_extras", extras);
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), CinemaActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
