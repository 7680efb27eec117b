/*
 * Clears the search text when a touch ends within the rightmost 38 pixels of the view and text is
 * present.
 */
package com.cynedex.cizuo.ui.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class SearchClearTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchClearTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consume = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                int x = (int) motionEvent.getX();
                if (x > view.getWidth() - 38 && !TextUtils.isEmpty(activity.searchInput.getText())) {
                    activity.searchInput.setText("");
                    // The event is replayed with input type TYPE_NULL so the field takes the touch
                    // without opening the soft keyboard, then the old type is restored.
                    int inType = activity.searchInput.getInputType();
                    activity.searchInput.setInputType(InputType.TYPE_NULL);
                    activity.searchInput.onTouchEvent(motionEvent);
                    activity.searchInput.setInputType(inType);
                    // Only this case consumes the touch; all others pass on to the view.
                    consume = true;
                }
                break;
            default:
                break;
        }
        return consume;
    }
}
