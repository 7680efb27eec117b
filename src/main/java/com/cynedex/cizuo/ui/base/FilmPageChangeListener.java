package com.cynedex.cizuo.ui.base;

import android.support.v4.view.ViewPager;

import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Film;

import java.util.ArrayList;

/**
 * Switches HomeFragment to the film whose page the pager settles on. onPageSelected only records
 * the index. When scrolling turns idle, the listener resets pageIndex to 1, empties the cinema
 * adapter, shows the film, cancels pending app requests and reloads cinemas and showtimes.
 */
class FilmPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Starts at 0, so an idle event before any selection loads the first film.
     */
    int position;
    final HomeFragment fragment;

    FilmPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
        position = 0;
    }

    @Override
    public void onPageSelected(int selected) {
        this.position = selected;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //nothing to do
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle follows every scroll, including one back to the same page, so the current film is
        // reloaded as well.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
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
