/*
 * When the area panel's opening animation starts, shows the layer first, then turns the area
 * container white and shows the area panel.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class SelectorAreaOpenAnimator extends AnimatorListenerAdapter {
    final SelectorView view;

    SelectorAreaOpenAnimator(SelectorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setLayerVisible(true);
        view.areaContainer.setBackgroundColor(Color.WHITE);
        view.areaPanel.setVisibility(View.VISIBLE);
    }
}
