/*
 * Replaces the stored city list with freshly loaded cities and records the day of month of the
 * refresh, which WPApplication.onCreate compares to skip further loads that day.
 */
package com.cynedex.cizuo;

import com.cynedex.cizuo.cache.DatabaseManager;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.City;

import java.util.Calendar;
import java.util.List;

class CityListCallback implements ResultCallback {

    final WPApplication app;

    CityListCallback(WPApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(Object data) {
        onCitiesLoaded((List) data);
    }

    /**
     * A failure changes nothing, so the next launch on a different day of month tries again.
     */
    @Override
    public void onFailure(String errors) {

    }

    public void onCitiesLoaded(List cities) {
        DatabaseManager.getInstance().delete(City.class, null, null);
        DatabaseRecords.insertCities(cities);
        app.prefs.setRefreshState(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
