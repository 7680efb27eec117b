/*
 * When the area panel's closing animation starts, gives its container the fixed parsed background
 * color, hides the panel and hides the selector's layer.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class SelectorAreaCloseAnimator extends AnimatorListenerAdapter {
    final SelectorView view;

    SelectorAreaCloseAnimator(SelectorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.areaContainer.setBackgroundColor(Color.parseColor("#f9f9f9"));
        view.areaPanel.setVisibility(View.GONE);
        view.setLayerVisible(false);
    }
}
