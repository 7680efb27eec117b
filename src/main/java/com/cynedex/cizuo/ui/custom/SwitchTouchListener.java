/*
 * Touch listener for MaskedSwitchButton that consumes nothing; returning false leaves every event
 * to the view's own touch handling.
 */
package com.cynedex.cizuo.ui.custom;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener {
    final MaskedSwitchButton view;

    SwitchTouchListener(MaskedSwitchButton view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent event) {
        return false;
    }
}
