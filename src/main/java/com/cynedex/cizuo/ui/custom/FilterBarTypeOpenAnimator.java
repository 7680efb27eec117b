/*
 * When the type panel's opening animation starts, shows the layer, turns the type selector white,
 * shows the type container and stops the price layout from taking clicks; nothing waits for the
 * animation to end.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class FilterBarTypeOpenAnimator extends AnimatorListenerAdapter {
    final FilterBarView view;

    FilterBarTypeOpenAnimator(FilterBarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setLayerVisible(true);
        view.typeSelector.setBackgroundColor(Color.WHITE);
        view.typeContainer.setVisibility(View.VISIBLE);
        view.priceLayout.setClickable(false);
    }
}
