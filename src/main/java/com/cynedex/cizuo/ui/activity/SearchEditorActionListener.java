/*
 * Starts a search when the keyboard's search action is pressed; any other editor action is left to
 * default handling.
 */
package com.cynedex.cizuo.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean isConsumed = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.doSearch();
            // Returning true marks the action as handled.
            isConsumed = true;
        }
        return isConsumed;
    }
}
