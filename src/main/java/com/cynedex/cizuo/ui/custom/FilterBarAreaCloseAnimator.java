/*
 * When the area panel's closing animation starts, resets the area selector to the fixed parsed
 * background color, hides the area container, makes the price layout clickable again and hides the
 * layer.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class FilterBarAreaCloseAnimator extends AnimatorListenerAdapter {
    final FilterBarView view;

    FilterBarAreaCloseAnimator(FilterBarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.areaSelector.setBackgroundColor(Color.parseColor("#f9f9f9"));
        view.areaContainer.setVisibility(View.GONE);
        view.priceLayout.setClickable(true);
        view.setLayerVisible(false);
    }
}
