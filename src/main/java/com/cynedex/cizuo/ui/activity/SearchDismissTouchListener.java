/*
 * Uses one popup reference shared on the activity and clears it after dismissal.
 */
package com.cynedex.cizuo.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时若弹窗正在显示则关闭弹窗
 */

class SearchDismissTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchDismissTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches are consumed unless they close an open popup; the closing touch is passed on, so
        // it also reaches the view.
        boolean consume = true;
        if (activity.categoryPopup != null && activity.categoryPopup.isShowing()) {
            activity.categoryPopup.dismiss();
            activity.categoryPopup = null;
            consume = false;
        }
        return consume;
    }
}
