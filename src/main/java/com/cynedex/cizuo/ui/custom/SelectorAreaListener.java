/*
 * Handles a tap on SelectorView's area list. It always marks the row selected; when a click
 * listener is set, it also updates the area label, reports the area and hides all panels.
 */
package com.cynedex.cizuo.ui.custom;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.vo.CityArea;

class SelectorAreaListener implements ItemClickCallback {
    final SelectorView view;

    SelectorAreaListener(SelectorView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        view.areaAdapter.setSelection(position);
        if (view.itemClickListener != null) {
            // Row 0 is a reset row that sends an empty CityArea, so row n maps to areaList[n - 1].
            if (position == 0) {
                view.areaText.setText(R.string.selector_area);
                view.itemClickListener.onData(new CityArea());
            } else {
                CityArea area = (CityArea) view.areaList.get(position - 1);
                view.areaText.setText(area.getName());
                view.itemClickListener.onData(area);
            }
            view.hideAll();
        }
    }
}
