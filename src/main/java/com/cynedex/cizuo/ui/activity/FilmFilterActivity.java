/*
 * Shows the cinemas that screen one film on one day, with filters and paging. onCreate reads the
 * Film from the wpw_extras Extras, parses its show date and builds a location string from
 * LocationHolder. It then runs initViews, initAdapter, bindListeners and initRefresh in that
 * order, because each step uses the views or adapter made by the step before it. The filter fields
 * and pageIndex are shared state that each CinemaListLoader copies when it is built, so they must
 * be updated before a load. Results come back through separate callback and listener classes that
 * receive this activity.
 */
package com.cynedex.cizuo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.LocationHolder;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.DividerItemDecoration;
import com.cynedex.cizuo.adapter.FilmDetailAdapter;
import com.cynedex.cizuo.cinemachannel.ItemClickCallback;
import com.cynedex.cizuo.network.CinemaListLoader;
import com.cynedex.cizuo.network.CityDistrictLoader;
import com.cynedex.cizuo.network.FilmListFetcher;
import com.cynedex.cizuo.network.FilmShowDatesFetcher;
import com.cynedex.cizuo.ui.custom.FilterBarView;
import com.cynedex.cizuo.ui.custom.RefreshHeader;
import com.cynedex.cizuo.ui.custom.calendar.CalendarDialogFragment;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.util.LogHelper;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FilmFilterActivity extends BaseActivity implements View.OnClickListener, ItemClickCallback {

    // title part
    private ImageView backButton;

    TextView titleText;

    private ImageView titleLabel;

    private LinearLayout titleTextLayout;

    private ImageView rightAction;


    // main content part
    RelativeLayout loadingLayout;

    PtrFrameLayout refreshLayout;

    FilterBarView filterBar;

    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    FilmDetailAdapter cinemaAdapter;

    /**
     * This same list instance is handed to FilmDetailAdapter in initAdapter; adapter positions run
     * two ahead of it, so onItemClick reads index position - 2.
     */
    List cinemas;


    // date related
    String filmId;

    /**
     * Parsed from the film's yyyy-MM-dd show date; it and calendar stay null if parsing fails,
     * since the ParseException is only printed.
     */
    private Date filmDate;

    /**
     * Set to filmDate and passed to the calendar dialog as its starting day.
     */
    Calendar calendar;

    private Film film;


    // filter related
    String cityId = "", showDate = "", districtId = "", areaId = "", timeString = "";

    /**
     * Longitude and latitude joined by a bar, e.g. 116.4 and 39.9 give "116.4|39.9"; empty when
     * LocationHolder has no location.
     */
    private String location = "";

    /**
     * Sort order sent to the loader; initAdapter resets it to "0".
     */
    String sortType = "0";

    /**
     * Page number sent with the next request; initAdapter and reloadCinemas reset it to 1.
     */
    int pageIndex = 1;


    // other members
    List selectedDates;

    private AppPrefs settings;


    /**
     * initialize views
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_title_back);
        titleText = (TextView) findViewById(R.id.id_title_text);
        titleLabel = (ImageView) findViewById(R.id.id_title_label);
        titleLabel.setVisibility(View.VISIBLE);

        titleTextLayout = (LinearLayout) findViewById(R.id.ll_title_text);
        rightAction = (ImageView) findViewById(R.id.id_title_right_action);
        rightAction.setBackgroundResource(R.drawable.selector_search);

        loadingLayout = (RelativeLayout) findViewById(R.id.id_loading_large);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_fl_layout);
        filterBar = (FilterBarView) findViewById(R.id.choice_tool_extension_layout);

        recyclerView = (RecyclerView) findViewById(R.id.rv_film_info_filter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation(), getResources().getColor(R.color.gray_background));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * load film detail
     *
     * @param film the film instance
     */
    private void loadFilmDetail(Film film) {
        // Asks for the film's show dates using the city stored in AppPrefs, not the cityId field;
        // the local cityId and filmId hide the fields. FilmShowDateCallback gets the result
        // together with the film.
        String cityId = AppPrefs.getInstance(this).getCityId();
        String filmId = String.valueOf(film.getFilmId());
        FilmShowDatesFetcher fetcher = new FilmShowDatesFetcher(this, cityId, filmId);
        fetcher.setCallback(new FilmShowDateCallback(this, film));
    }

    /**
     * load cinema list
     *
     * @param loadMore if it loads the next page
     */
    void loadCinemas(boolean loadMore) {
        // The full-screen loading view is only for normal loads. A next page keeps the list in
        // view.
        if (!loadMore) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // The loader copies the filters and pageIndex now, so callers must set pageIndex first;
        // CinemaListCallback receives the loadMore flag with the result.
        CinemaListLoader loader = new CinemaListLoader(this, cityId, showDate, filmId,
                districtId, areaId, timeString, location, sortType, pageIndex);
        loader.setCallback(new CinemaListCallback(this, loadMore));
    }

    /**
     * initialize adapter
     */
    private void initAdapter() {
        // The title is the show date as month and day plus a fixed suffix, so filmDate must be set
        // by this point.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String title = format.format(filmDate) + "在售";
        titleText.setText(title);

        loadFilterBar();

        // An existing list is kept, so it stays the one shared with the new adapter.
        if (cinemas == null) {
            cinemas = new ArrayList();
        }
        cinemaAdapter = new FilmDetailAdapter(this, cinemas, film);
        cinemaAdapter.setCinemaClickListener(this);
        recyclerView.setAdapter(cinemaAdapter);

        // Both are reset before loadCinemas because the loader copies them when it is built;
        // loadCinemas(false) also shows the full-screen loading view.
        this.sortType = "0";
        this.pageIndex = 1;
        loadCinemas(false);
        loadFilmDetail(film);
        loadFilterOptions();
    }

    /**
     * bind listeners
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        titleTextLayout.setOnClickListener(this);
        rightAction.setOnClickListener(this);
        cinemaAdapter.setFilterListener(new FilmFilterMenuListener(this));
        recyclerView.addOnScrollListener(new CinemaListScrollListener(this));
        filterBar.setOnItemClickListener(new FilterSelectListener(this));
        filterBar.setOnClickListener(new PriceSortListener(this));
    }

    /**
     * initialize refresh layout
     */
    private void initRefresh() {
        RefreshHeader header = new RefreshHeader(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
    }

    /**
     * load filter options
     */
    private void loadFilterBar() {
        // Without a city, neither the district list nor the filter-bar data is requested.
        if (!TextUtils.isEmpty(cityId)) {
            // The empty list is handed to AreaListCallback along with the district request.
            ArrayList cityDistricts = new ArrayList<>();
            CityDistrictLoader cityLoader = new CityDistrictLoader(this, cityId);
            cityLoader.setCallback(new AreaListCallback(this, cityDistricts));
            // The filter bar gets the same city, film, date, district and area values as the list
            // request.
            filterBar.loadCinemas(cityId, filmId, showDate, districtId, areaId);
        }
    }

    /**
     * Restarts from page 1 with the current filters but leaves the loading view hidden. Results go
     * to CinemaPullRefreshCallback.
     */
    final void reloadCinemas() {
        // Reset before the loader is built, because the loader copies pageIndex.
        pageIndex = 1;
        CinemaListLoader loader = new CinemaListLoader(this, cityId, showDate, filmId,
                districtId, areaId, timeString, location, sortType, pageIndex);
        loader.setCallback(new CinemaPullRefreshCallback(this));

    }

    private void showCalendarDialog() {
        // The dialog opens on the film's show day with selectedDates, and its selection goes to
        // CalendarSelectListener.
        CalendarDialogFragment fragment = CalendarDialogFragment.newInstance(selectedDates, calendar);
        fragment.show(getSupportFragmentManager(), "wpw_dialog_calendar");
        fragment.setOnItemClickListener(new CalendarSelectListener(this));
    }

    final void loadFilterOptions() {
        // load filter options
        FilmListFetcher fetcher = new FilmListFetcher(this, cityId, showDate, filmId);
        // Uses the current city, date and film; the results go to FirstFilmCallback.
        fetcher.setCallback(new FirstFilmCallback(this));
    }

    @Override
    public void onItemClick(int position) {
        Extras extras = new Extras();
        // Adapter positions run two ahead of cinemas, so position 2 reads index 0.
        Cinema cinema = (Cinema) cinemas.get(position - 2);
        // The chosen film, date and time filter travel with the cinema to CinemaActivity inside
        // Extras under wpw_extras.
        cinema.setSelectedFilmId(String.valueOf(film.getFilmId()));
        cinema.setSelectedDateString(showDate);
        cinema.setSelectedTimeString(timeString);
        extras.setCinema(cinema);

        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras", extras);
        Intent intent = new Intent();
        intent.setClass(this, CinemaActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.id_title_back:
                this.finish();
                break;
            // Opens the date picker and folds the filter bar's area, type and time arrows.
            case R.id.ll_title_text:
                showCalendarDialog();
                filterBar.collapseAreaArrow();
                filterBar.collapseTypeArrow();
                filterBar.collapseTimeArrow();
                break;
            case R.id.id_title_right_action:
                intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_filter);
        this.settings = AppPrefs.getInstance(this);
        this.cityId = settings.getCityId();

        // get film data
        Extras extras = (Extras) getIntent().getExtras().getSerializable("wpw_extras");
        // Requires the intent to carry an Extras holding a Film under wpw_extras.
        this.film = extras.getFilm();
        this.filmId = String.valueOf(film.getFilmId());

        try {
            // showDate must be in yyyy-MM-dd form; if it is not, only the stack trace is printed
            // and filmDate stays null.
            this.showDate = film.getFilmShowDate();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            this.filmDate = format.parse(showDate);
            this.calendar = Calendar.getInstance();
            calendar.setTime(filmDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (LocationHolder.location != null) {
            // Longitude goes first in the string, then latitude.
            double longitude = LocationHolder.location.getLongitude();
            double latitude = LocationHolder.location.getLatitude();
            this.location = String.valueOf(longitude) + "|" + String.valueOf(latitude);
            LogHelper.log(null, location);
        } else {
            this.location = "";
        }

        // Order matters: initAdapter needs the views, and bindListeners needs the adapter that
        // initAdapter creates.
        initViews();
        initAdapter();
        bindListeners();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
