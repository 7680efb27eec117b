/*
 * When the time panel's opening animation starts, shows the layer, turns the time selector white,
 * shows the time container and stops the price layout from taking clicks; nothing waits for the
 * animation to end.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class FilterBarTimeOpenAnimator extends AnimatorListenerAdapter {
    final FilterBarView view;

    FilterBarTimeOpenAnimator(FilterBarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setLayerVisible(true);
        view.timeSelector.setBackgroundColor(Color.WHITE);
        view.timeContainer.setVisibility(View.VISIBLE);
        view.priceLayout.setClickable(false);
    }
}
