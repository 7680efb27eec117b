/*
 * Applies each integer from the expand animation as the channel list's height in px, so the row
 * opens frame by frame.
 */
package com.cynedex.cizuo.adapter;

import android.animation.ValueAnimator;

class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CinemaFilmViewHolder cinemaHolder;

    ExpandAnimatorListener(CinemaFilmViewHolder cinemaHolder) {
        this.cinemaHolder = cinemaHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        int animatedHeight = (Integer) value.getAnimatedValue();
        cinemaHolder.setContainerHeight(animatedHeight);
    }
}
