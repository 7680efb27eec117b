/*
 * When the time panel's closing animation starts, gives its container the fixed parsed background
 * color, hides the panel and hides the selector's layer.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class SelectorTimeCloseAnimator extends AnimatorListenerAdapter {
    final SelectorView view;

    SelectorTimeCloseAnimator(SelectorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.timeContainer.setBackgroundColor(Color.parseColor("#f9f9f9"));
        view.timePanel.setVisibility(View.GONE);
        view.setLayerVisible(false);
    }
}
