package com.cynedex.cizuo.adapter;

import android.animation.ValueAnimator;

/**
 * Applies each animated int to the channel list as its height in pixels.
 */
class CollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CinemaViewHolder4 cinemaHolder;

    CollapseAnimatorListener(CinemaViewHolder4 cinemaHolder) {
        this.cinemaHolder = cinemaHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        // Values from ValueAnimator.ofInt are Integers, so the cast holds.
        int animatedHeight = (Integer) value.getAnimatedValue();
        cinemaHolder.setContainerHeight(animatedHeight);
    }
}
