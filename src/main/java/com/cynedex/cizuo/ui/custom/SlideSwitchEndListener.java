/*
 * Settles a SlideSwitchButton once its slide animation ends. It records the checked state, tells
 * the state listener about the open or close, then pins restOffset to maxOffset or minOffset.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideSwitchEndListener extends AnimatorListenerAdapter {
    final SlideSwitchButton button;
    final boolean open;

    SlideSwitchEndListener(SlideSwitchButton button, boolean open) {
        this.button = button;
        this.open = open;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (open) { // 开
            // The listener runs before restOffset is updated, so inside onOpen or onClose
            // restOffset still holds its previous value.
            button.checked = true;
            if (button.stateListener != null) {
                button.stateListener.onOpen();
            }

            button.restOffset = button.maxOffset;
        } else { // 关

            button.checked = false;
            if (button.stateListener != null) {
                button.stateListener.onClose();
            }

            button.restOffset = button.minOffset;
        }
    }
}
