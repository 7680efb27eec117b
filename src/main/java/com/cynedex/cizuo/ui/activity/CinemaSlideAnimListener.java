package com.cynedex.cizuo.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class CinemaSlideAnimListener extends AnimatorListenerAdapter {
    final CinemaActivity activity;

    CinemaSlideAnimListener(CinemaActivity activity) {
        this.activity = activity;
    }

    /**
     * When the previous animation ends, slides the blur layer up by screenHeight over 500 ms;
     * CinemaSlideEndListener then hides it.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.aboutUsLayout, "translationY", 0, -activity.screenHeight);
        animator.setDuration(500);
        animator.addListener(new CinemaSlideEndListener(this));
        animator.start();
    }
}
