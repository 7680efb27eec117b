/*
 * At the end of the hide animation, removes the home tip from layout and stores in settings that
 * it is no longer to be shown.
 */
package com.cynedex.cizuo.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 主界面提示隐藏动画监听器
 */

class HomeTipHideListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    HomeTipHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.homeTip.setVisibility(View.GONE);
        activity.settings.setShowHomeTip(false);
    }
}
