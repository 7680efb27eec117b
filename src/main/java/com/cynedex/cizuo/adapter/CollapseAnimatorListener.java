/*
 * Applies each integer from the shrink animation as the channel list's height in px, so the row
 * collapses frame by frame.
 */
package com.cynedex.cizuo.adapter;

import android.animation.ValueAnimator;

class CollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CinemaFilmViewHolder cinemaHolder;

    CollapseAnimatorListener(CinemaFilmViewHolder cinemaHolder) {
        this.cinemaHolder = cinemaHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        int animatedHeight = (Integer) value.getAnimatedValue();
        cinemaHolder.setContainerHeight(animatedHeight);
    }
}
