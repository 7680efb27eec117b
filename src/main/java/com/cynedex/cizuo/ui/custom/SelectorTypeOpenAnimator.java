package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

class SelectorTypeOpenAnimator extends AnimatorListenerAdapter {
    final SelectorView view;

    SelectorTypeOpenAnimator(SelectorView view) {
        this.view = view;
    }

    /**
     * At animation start, the type panel opens: the overlay layer is shown, then the container is
     * whitened and the panel made visible.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setLayerVisible(true);
        view.typeContainer.setBackgroundColor(Color.WHITE);
        view.typePanel.setVisibility(View.VISIBLE);
    }
}
