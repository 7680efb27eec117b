/*
 * Handles both ends of the about-us expand animation: its start sets a blurred screenshot as the
 * layer's background and shows the layer, and its end spins the close icon.
 */
package com.cynedex.cizuo.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cynedex.cizuo.util.BitmapUtils;

/**
 * 展开动画监听器
 */

class AboutUsExpandListener extends AnimatorListenerAdapter {
    final CinemaActivity activity;

    AboutUsExpandListener(CinemaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Rotates the close icon from 0 to 180 degrees over 300 ms, only after the expand has
        // finished.
        ObjectAnimator imgAnimator = ObjectAnimator.ofFloat(activity.aboutUsClose, "rotation", 0f, 180f);
        imgAnimator.setDuration(300);
        imgAnimator.start();
    }

    /**
     * At start, a screenshot of the activity is blurred into blurBitmap and shown on aboutUsLayout.
     * CinemaSlideEndListener recycles that bitmap later.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        Bitmap screenshot = BitmapUtils.captureActivity(activity, false);
        // Blurs with radius 25 and false as the third argument; the result replaces any earlier
        // value of the blurBitmap field.
        activity.blurBitmap = BitmapUtils.blurBitmap(screenshot, 25, false);
        activity.aboutUsLayout.setBackgroundDrawable(new BitmapDrawable(activity.blurBitmap));
        activity.aboutUsLayout.setVisibility(View.VISIBLE);
    }
}
