/*
 * When the cinema tip's hide animation ends, removes the tip from layout and records in
 * preferences that it should not be shown again.
 */
package com.cynedex.cizuo.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CinemaTipHideListener extends AnimatorListenerAdapter {
    final CinemaActivity activity;

    CinemaTipHideListener(CinemaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.tipView.setVisibility(View.GONE);
        activity.prefs.setShowCinemaTip(false);
    }
}
