/*
 * Takes the fetched city list, refreshes the stored City table when the saved refresh state
 * differs from today's day of month, and then builds the activity's index, list adapter and search
 * adapter from it.
 */
package com.cynedex.cizuo.ui.activity;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.FilterableListAdapter;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.cache.DatabaseManager;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.City;

import java.util.Calendar;
import java.util.List;

class CityListCallback implements ResultCallback {
    final CityActivty activity;

    CityListCallback(CityActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object object) {
        showCities((List) object);
    }

    @Override
    public void onFailure(String errorMsg) {

    }

    public void showCities(List cities) {
        // A mismatch with the day of month clears the City table and reinserts the new list; a
        // match keeps the stored rows.
        if (AppPrefs.getInstance(activity.getApplicationContext()).getRefreshState() != Calendar.getInstance().get(
                Calendar.DATE)) {
            DatabaseManager.getInstance().delete(City.class, null, null); //清空城市数据表后重新添加
            DatabaseRecords.insertCities(cities);
        }
        activity.buildCityIndex(cities);
        activity.cityListAdapter.setItems(activity.cityItems);
        // A new search adapter is built over cityItems on each call, after buildCityIndex runs.
        activity.searchAdapter = new FilterableListAdapter(activity.getApplicationContext(), R.layout.item_city_search,
                activity.cityItems, -1);
        activity.searchView.setAdapter(activity.searchAdapter);
    }
}
