/*
 * When the area panel's opening animation starts, shows the layer, turns the area selector white,
 * shows the area container and stops the price layout from taking clicks; nothing waits for the
 * animation to end.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class FilterBarAreaOpenAnimator extends AnimatorListenerAdapter {
    final FilterBarView view;

    FilterBarAreaOpenAnimator(FilterBarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setLayerVisible(true);
        view.areaSelector.setBackgroundColor(Color.WHITE);
        view.areaContainer.setVisibility(View.VISIBLE);
        view.priceLayout.setClickable(false);
    }
}
