/*
 * Ends the about-us slide-out: hides the layer and recycles the blurred bitmap.
 */
package com.cynedex.cizuo.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CinemaSlideEndListener extends AnimatorListenerAdapter {
    final CinemaSlideAnimListener slide;

    CinemaSlideEndListener(CinemaSlideAnimListener slide) {
        this.slide = slide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        slide.activity.aboutUsLayout.setVisibility(View.GONE);
        if (slide.activity.blurBitmap != null) {
            slide.activity.blurBitmap.recycle();
            // Nulling the field means a second end skips the recycle and later code cannot reach
            // the recycled bitmap.
            slide.activity.blurBitmap = null;
        }
    }
}
