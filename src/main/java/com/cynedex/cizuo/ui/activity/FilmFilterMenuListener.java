/*
 * Reacts to taps on four filter-bar positions: the first three flip an arrow between expanded and
 * collapsed, and the fourth resets sort and page and reloads cinemas. Every tap first shows the
 * bar and ends by scrolling the list 160 dp.
 */
package com.cynedex.cizuo.ui.activity;

import android.view.View;

import com.cynedex.cizuo.adapter.PositionSelectListener;
import com.cynedex.cizuo.util.DensityUtils;

/**
 * Toggles the area, type and time menus of the filter bar. Each flag tracks only its own menu,
 * so opening one does not mark another closed.
 */
class FilmFilterMenuListener implements PositionSelectListener {
    final FilmFilterActivity activity;
    /**
     * All three flags start false, so the first tap on any menu expands it.
     */
    boolean areaOpen;
    boolean typeOpen;
    boolean timeOpen;

    FilmFilterMenuListener(FilmFilterActivity activity) {
        this.activity = activity;
        areaOpen = false;
        typeOpen = false;
        timeOpen = false;
    }

    /**
     * 筛选菜单点击监听
     */
    @Override
    public void onPositionSelected(int position) {
        // The bar is shown on every tap, including reset and unknown positions.
        activity.filterBar.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                if (areaOpen) {
                    activity.filterBar.collapseAreaArrow();
                    areaOpen = false;
                } else {
                    activity.filterBar.expandAreaArrow();
                    areaOpen = true;
                }
                break;
            case 1:
                if (typeOpen) {
                    activity.filterBar.collapseTypeArrow();
                    typeOpen = false;
                } else {
                    activity.filterBar.expandTypeArrow();
                    typeOpen = true;
                }
                break;
            case 2:
                if (timeOpen) {
                    activity.filterBar.collapseTimeArrow();
                    timeOpen = false;
                } else {
                    activity.filterBar.expandTimeArrow();
                    timeOpen = true;
                }
                break;
            case 3: //重置按钮
                // Reset goes back to sort type "1" and page 1, then reloads with false; the three
                // open flags are left as they were.
                activity.sortType = "1";
                activity.pageIndex = 1;
                activity.loadCinemas(false);
                break;
            default:
                break;
        }
        // Scrolls by 160 dp converted to pixels for this screen's density, whatever position was
        // tapped.
        activity.recyclerView.scrollBy(0, DensityUtils.dpToPx(activity, 160.0F));
    }
}
