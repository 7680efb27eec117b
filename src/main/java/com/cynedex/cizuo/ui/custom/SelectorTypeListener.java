/*
 * Handles a tap on SelectorView's type list. It always marks the row selected; when a click
 * listener is set, it also updates the type label, reports the type and hides all panels.
 */
package com.cynedex.cizuo.ui.custom;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.vo.CinemaType;

class SelectorTypeListener implements ItemClickCallback {
    final SelectorView view;

    SelectorTypeListener(SelectorView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position) {
        view.typeAdapter.setSelection(position);
        if (view.itemClickListener != null) {
            // Row 0 is a reset row that sends an empty CinemaType, so row n maps to typeList[n -
            // 1].
            if (position == 0) {
                view.typeText.setText(R.string.selector_type);
                view.itemClickListener.onData(new CinemaType());
            } else {
                CinemaType type = (CinemaType) view.typeList.get(position - 1);
                view.typeText.setText(type.getName());
                view.itemClickListener.onData(type);
            }
            view.hideAll();
        }
    }
}
