/*
 * Lets the user pick a city from an indexed list of names under first-letter headers, from search
 * suggestions, or from the city of the last known location. The list comes from the cities saved
 * in prefs, else from the local City table, else from AllCityLoader through CityListCallback.
 * Choosing a name looks it up in the City table, stores its id and name in prefs, raises AppConfig
 * refresh flags, requests a location and closes. onStart must run before onResume, because it sets
 * prefs and creates the cityItems and cityListAdapter that onResume uses.
 */
package com.cynedex.cizuo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.LocationHolder;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.FilterableListAdapter;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.network.AllCityLoader;
import com.cynedex.cizuo.ui.custom.indexable.IndexableListAdapter;
import com.cynedex.cizuo.ui.custom.indexable.IndexableListView;
import com.cynedex.cizuo.ui.map.LocationHelper;
import com.cynedex.cizuo.util.AlertHelper;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.City;

import java.util.ArrayList;
import java.util.List;

public class CityActivty extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private ImageView rightAction;
    private TextView selectedCityView;
    AutoCompleteTextView searchView;
    FilterableListAdapter searchAdapter;
    private IndexableListView cityListView;
    IndexableListAdapter cityListAdapter;
    List cityItems;
    private AppPrefs prefs;

    /**
     * Names of one character or fewer, and names missing from the City table, are ignored and the
     * screen stays open; with duplicate names the first row found is used.
     */
    void selectCity(String name) {

        if (name.length() > 1) {
            List cities = DatabaseRecords.queryList(City.class, "name = ?", new String[] { name });

            if (cities.size() > 0) {
                City city = (City) cities.get(0);
                String cityName = city.getName();
                String cityId = city.getId();
                AppPrefs prefs = AppPrefs.getInstance(getApplicationContext());
                prefs.setCityId(cityId);
                prefs.setCity(cityName);

                // The film and cinema tabs reload for the new city when next shown.
                AppConfig.cityChanged = true;
                AppConfig.filmNeedRefresh = true;

                // A location request is started with CityLocationListener, which receives the
                // chosen name.
                LocationHelper.requestLocation(getApplicationContext(), new CityLocationListener(this, cityName));

                AppConfig.cinemaNeedRefresh = true;
                AppConfig.dateListStale = true;
                AppConfig.showtimeStale = true;
                AppConfig.timeRangeStale = true;

                // The keyboard is hidden before finishing, since the search field may still have
                // focus.
                AlertHelper.hideKeyboard(this, searchView);
                finish();
            }
        }
    }

    /**
     * Appends to cityItems rather than replacing it, so it must start from an empty list. The
     * result is saved to prefs, so the next onResume reads it instead of the database. If no city
     * starts with A, the A header still comes first, followed directly by the next header.
     */
    void buildCityIndex(List cities) {

        // The list always starts with an "A" header. A new header is inserted whenever the
        // uppercased first letter changes. For example, spellings "anqing", "beijing", "baoding"
        // give A, Anqing, then the B header followed by Beijing and Baoding. The order of cities
        // is kept as given.
        cityItems.add("A");

        String currentIndex = "A";
        for (Object obj : cities) {
            City city = (City) obj;
            String key = city.getFirstSpell().substring(0, 1).toUpperCase();
            if (!key.equals(currentIndex)) {
                currentIndex = key;
                cityItems.add(currentIndex);
                cityItems.add(city.getName());
            } else {
                cityItems.add(city.getName());
            }
        }

        prefs.saveEverydayCities(cityItems);
    }

    // ********************************************************************** //
    // *********************************** 回调区域 ********************************* //
    // ********************************************************************** //

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.id_title_back:
                AlertHelper.hideKeyboard(this);
                finish();
                break;
            case R.id.id_city_selected:
                AppConfig.cityItemSelected = true;
                selectCity("" + selectedCityView.getText());
                break;
        }
    }

    // ********************************************************************** //
    // *********************************** 生命周期 ********************************* //
    // ********************************************************************** //

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        backButton = (ImageView) findViewById(R.id.id_title_back);
        titleText = (TextView) findViewById(R.id.id_title_text);
        rightAction = (ImageView) findViewById(R.id.id_title_right_action);
        searchView = (AutoCompleteTextView) findViewById(R.id.id_search);
        selectedCityView = (TextView) findViewById(R.id.id_city_selected);
        selectedCityView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // this.prefs comes from onStart, which runs before every onResume.
        List everydayCities = this.prefs.getEverydayCities();
        if (everydayCities.size() > 0) {
            cityItems = everydayCities;
            cityListAdapter.setItems(cityItems);
        } else {
            List cities = DatabaseRecords.queryList(City.class, null, null);
            // An empty table means no cities are stored yet, so AllCityLoader fetches them and
            // CityListCallback handles the result.
            if (cities.size() > 0) {
                buildCityIndex(cities);
                cityListAdapter.setItems(cityItems);
            } else {
                new AllCityLoader(getApplicationContext())
                        .setCallback(new CityListCallback(this));
            }
        }

        final Context context = getApplicationContext();
        // The adapter is built over whatever cityItems refers to at this point; CityListCallback
        // builds a new one over the server's cities.
        searchAdapter = new FilterableListAdapter(
                context,
                R.layout.item_city_search,
                cityItems,
                -1);
        searchView.setAdapter(searchAdapter);
        // Suggestions appear after one typed character.
        searchView.setThreshold(1);
        searchView.setOnItemClickListener(new CityAdapterClickListener(this));
    }

    /**
     * Runs on each start, so returning to the screen rebuilds the list adapter around the current
     * cityItems.
     */
    @Override
    protected void onStart() {

        super.onStart();

        prefs = AppPrefs.getInstance(getApplicationContext());

        BDLocation location = LocationHolder.location;
        if (location != null) {
            selectedCityView.setText(location.getCity());
        }

        backButton.setBackgroundResource(R.drawable.selector_close);
        backButton.setOnClickListener(this);
        titleText.setText(R.string.city_title_text);
        rightAction.setVisibility(View.GONE);

        // Keeps the items already built when the activity is started again.
        if (cityItems == null) {
            cityItems = new ArrayList();
        }

        cityListAdapter = new IndexableListAdapter(this, R.layout.item_city, cityItems);

        cityListView = (IndexableListView) findViewById(R.id.id_indexable);
        cityListView.setAdapter(cityListAdapter);
        cityListView.setFastScrollEnabled(true);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }
}
