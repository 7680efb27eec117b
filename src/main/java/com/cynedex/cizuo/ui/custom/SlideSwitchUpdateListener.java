/*
 * On each animation frame, copies the animated Integer offset into the button, derives the alpha
 * from it and redraws.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.ValueAnimator;

class SlideSwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideSwitchButton view;

    SlideSwitchUpdateListener(SlideSwitchButton view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.currentOffset = (Integer) animation.getAnimatedValue();
        // Offsets 0..maxOffset map to alpha 0..255, truncated: offset 20 of 40 gives 127.
        view.alpha = (int) (255.0F * view.currentOffset / view.maxOffset);
        view.updateView();
    }
}
