/*
 * When the time panel's closing animation starts, resets the time selector to the fixed parsed
 * background color, hides the time container, makes the price layout clickable again and hides the
 * layer.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class FilterBarTimeCloseAnimator extends AnimatorListenerAdapter {
    final FilterBarView view;

    FilterBarTimeCloseAnimator(FilterBarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.timeSelector.setBackgroundColor(Color.parseColor("#f9f9f9"));
        view.timeContainer.setVisibility(View.GONE);
        view.priceLayout.setClickable(true);
        view.setLayerVisible(false);
    }
}
