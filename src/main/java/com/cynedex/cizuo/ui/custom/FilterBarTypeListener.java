/*
 * Handles a tap on the cinema type list. It always marks the row selected; when a select listener
 * is set, it also updates the type label, reports the chosen type and hides the filters.
 */
package com.cynedex.cizuo.ui.custom;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.vo.CinemaType;

class FilterBarTypeListener implements ItemClickCallback {
    final FilterBarView view;

    FilterBarTypeListener(FilterBarView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        view.typeAdapter.setSelection(position);
        if (view.itemSelectListener != null) {
            // Row 0 is a reset row that sends an empty CinemaType, so row n maps to typeData[n -
            // 1].
            if (position == 0) {
                view.typeText.setText(R.string.selector_type);
                view.itemSelectListener.onData(new CinemaType());
            } else {
                CinemaType type = (CinemaType) view.typeData.get(position - 1);
                view.typeText.setText(type.getName());
                view.itemSelectListener.onData(type);
            }
            view.hideFilters();
        }
    }
}
