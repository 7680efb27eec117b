package com.cynedex.cizuo.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the search history to the entries matching the text being typed.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The history fragment builds its adapter in onCreateView, which may not have run yet.
        if (activity.historyFragment != null && activity.historyFragment.adapter != null) {
            activity.historyFragment.adapter.filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
