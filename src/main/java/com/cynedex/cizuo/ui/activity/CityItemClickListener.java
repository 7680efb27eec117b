package com.cynedex.cizuo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityActivty activity;

    CityItemClickListener(CityActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes activity.cityItems directly, so the shown list must keep that order.
        activity.selectCity((String) activity.cityItems.get(position));
    }
}
