package com.cynedex.cizuo.ui.base;

import android.support.v4.view.ViewPager;

import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Film;

import java.util.ArrayList;

class FilmPageChangeListener implements ViewPager.OnPageChangeListener {

    int position;
    final HomeFragment fragment;

    FilmPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
        position = 0;
    }

    @Override
    public void onPageSelected(int i) {
        this.position = i;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        //nothing to do
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            fragment.pageIndex = 1;
            Film film = fragment.films.get(position);
            if (film != null) {
                fragment.cinemaAdapter.setCinema(null);
                fragment.cinemaAdapter.setCinemas(new ArrayList<Cinema>());
                fragment.selectedFilm = film;
                //update ui
                fragment.showFilm(fragment.selectedFilm);
                WPApplication.getInstance().cancelRequests();
                fragment.loadCinemas();
                fragment.loadShowtimes(false);
            }
        }
    }
}
