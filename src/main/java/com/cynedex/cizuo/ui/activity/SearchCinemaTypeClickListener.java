/*
 * Picks the cinema category for search: closes the category popup if it is showing, shows "影院" and
 * sets category 2.
 */
package com.cynedex.cizuo.ui.activity;

import android.view.View;

class SearchCinemaTypeClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchCinemaTypeClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.categoryPopup != null && activity.categoryPopup.isShowing()) {
            activity.categoryPopup.dismiss();
            // Clearing the reference makes later checks see no popup.
            activity.categoryPopup = null;
        }
        activity.categoryText.setText("影院");
        activity.category = 2;
    }
}
