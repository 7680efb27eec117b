/*
 * When the main screen's film tip finishes its hide animation, takes it out of layout and saves
 * that it should not be shown again.
 */
package com.cynedex.cizuo.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 主界面影片提示隐藏动画结束监听器
 */

class FilmTipHideListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    FilmTipHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.filmTip.setVisibility(View.GONE);
        activity.settings.setShowFilmTip(false);
    }
}
