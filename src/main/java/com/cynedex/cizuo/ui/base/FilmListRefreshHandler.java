/*
 * Decides when the film tab may start a pull-to-refresh, and starts it. A pull is allowed only
 * when the list is empty or scrolled exactly to its top, and not while the load-failed icon or
 * no-data text is showing. On refresh, the status views are hidden and an AllFilmLoader is
 * started; its FilmListRefreshCallback holds this handler to reach the fragment.
 */
package com.cynedex.cizuo.ui.base;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import com.cynedex.cizuo.network.AllFilmLoader;

import java.util.Calendar;

/**
 * 电影列表的下拉刷新处理，刷新时重新加载电影列表
 */
class FilmListRefreshHandler implements PtrHandler
{
    final FilmFragment owner;

    FilmListRefreshHandler(FilmFragment owner)
    {
        this.owner = owner;
    }

    /**
     * 当刷新的时候，检查是否允许刷新
     */
    @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        boolean canRefresh = true;
        // No child means the list is empty, which permits the pull.
        View topView = owner.layoutManager.getChildAt(0);
        if (topView != null)
        {
            int offset = topView.getTop();
            int position = owner.layoutManager.findFirstVisibleItemPosition();
            // Both checks are needed: position 0 alone is still true while the first row is partly
            // scrolled off with a negative top.
            if (position == 0 && offset == 0)
            {
                canRefresh = true;
            }
            else
            {
                canRefresh = false;
            }
        }
        else
        {
            canRefresh = true;
        }

        // This check runs last and overrides the scroll result.
        if (owner.loadFailedIcon.getVisibility() == View.VISIBLE || owner.noDataText
            .getVisibility() == View.VISIBLE)
        {
            canRefresh = false;
        }

        return canRefresh;
    }

    /**
     * 刷新开始时，初始化数据
     */
    @Override public void onRefreshBegin(PtrFrameLayout frame)
    {
        // Films are reloaded for today using the stored city id. FilmListRefreshCallback ends the
        // refresh.
        owner.loadFailedIcon.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.noDataText.setVisibility(View.GONE);
        new AllFilmLoader(owner.context, owner.cityManager.getCityId(), Calendar.getInstance()).setCallback(new FilmListRefreshCallback(this));
    }
}
