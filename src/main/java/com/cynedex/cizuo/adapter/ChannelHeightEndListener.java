package com.cynedex.cizuo.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Applies the target height to the channel list when its height animation ends.
 */
class ChannelHeightEndListener extends AnimatorListenerAdapter {

    final CinemaFilmViewHolder cinemaHolder;
    final int height;

    ChannelHeightEndListener(CinemaFilmViewHolder cinemaHolder, int height) {
        this.cinemaHolder = cinemaHolder;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        cinemaHolder.setContainerHeight(height);
    }
}
