/*
 * Serves a fixed list of prebuilt CalendarView pages to a ViewPager. A page is added to the
 * container when requested and removed when dropped, so the same view object returns each time
 * with its state.
 */
package com.cynedex.cizuo.ui.custom.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {

    private List views;

    public CalendarPagerAdapter(List views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView view = (CalendarView) views.get(position);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CalendarView) object);
    }
}
