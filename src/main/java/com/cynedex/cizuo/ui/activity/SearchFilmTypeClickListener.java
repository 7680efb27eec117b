/*
 * Picks the film category for search: closes the category popup if it is showing, shows "影片" and
 * sets category 1, the counterpart of the cinema choice's 2.
 */
package com.cynedex.cizuo.ui.activity;

import android.view.View;

class SearchFilmTypeClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchFilmTypeClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.categoryPopup != null && activity.categoryPopup.isShowing()) {
            activity.categoryPopup.dismiss();
            activity.categoryPopup = null;
        }
        activity.categoryText.setText("影片");
        activity.category = 1;
    }
}
