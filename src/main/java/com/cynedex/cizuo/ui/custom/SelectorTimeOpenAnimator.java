/*
 * When the time panel's opening animation starts, shows the layer first, then turns the time
 * container white and shows the time panel.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class SelectorTimeOpenAnimator extends AnimatorListenerAdapter {
    final SelectorView view;

    SelectorTimeOpenAnimator(SelectorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setLayerVisible(true);
        view.timeContainer.setBackgroundColor(Color.WHITE);
        view.timePanel.setVisibility(View.VISIBLE);
    }
}
