package com.cynedex.cizuo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CityAdapterClickListener implements AdapterView.OnItemClickListener {
    final CityActivty activity;

    CityAdapterClickListener(CityActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Uses the adapter's own item at position, unlike CityItemClickListener, which indexes
        // cityItems.
        activity.selectCity((String) activity.searchAdapter.getItem(position));
    }
}
