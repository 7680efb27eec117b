/*
 * Handles a tap on the area list. It always marks the row selected, but the label update, the
 * report of the chosen area and the hiding of filters happen only when a select listener is set.
 */
package com.cynedex.cizuo.ui.custom;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.vo.CityArea;

class FilterBarAreaListener implements ItemClickCallback {
    final FilterBarView view;

    FilterBarAreaListener(FilterBarView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        view.areaAdapter.setSelection(position);
        if (view.itemSelectListener != null) {
            // Row 0 is a reset row with no data behind it and sends an empty CityArea, so row n
            // maps to areaData[n - 1].
            if (position == 0) {
                view.areaText.setText(R.string.selector_area);
                view.itemSelectListener.onData(new CityArea());
            } else {
                CityArea area = (CityArea) view.areaData.get(position - 1);
                view.areaText.setText(area.getName());
                view.itemSelectListener.onData(area);
            }
            view.hideFilters();
        }
    }
}
