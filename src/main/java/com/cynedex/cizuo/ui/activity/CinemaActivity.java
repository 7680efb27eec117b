/*
 * Shows one cinema's films with shows for a chosen date and hour range, plus a sliding about
 * panel, a map link and a phone action. onCreate reads the Cinema from the Extras, binds views,
 * sets defaults in initData and calls loadSchedule. Every fetcher reads the shared fields cityId,
 * date, startTime and endTime and hands its result to a callback object that receives this
 * activity. The date and hour pickers rewrite those fields and start a new load. bindViews must
 * run before initData, which writes into the views and creates the adapter that loadSchedule
 * clears.
 */
package com.cynedex.cizuo.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.CinemaFilmAdapter;
import com.cynedex.cizuo.network.CinemaDetailShowDatesFetcher;
import com.cynedex.cizuo.network.CinemaDetailShowTimesLoader;
import com.cynedex.cizuo.network.FilmHadShowFetcher;
import com.cynedex.cizuo.network.FilmShowLoader;
import com.cynedex.cizuo.ui.custom.RefreshHeader;
import com.cynedex.cizuo.ui.custom.calendar.CalendarDialogFragment;
import com.cynedex.cizuo.ui.custom.calendar.OnDayClickListener;
import com.cynedex.cizuo.ui.custom.timeselector.TimeClickListener;
import com.cynedex.cizuo.ui.custom.timeselector.TimeselectorDialogFragment;
import com.cynedex.cizuo.ui.map.MapActivity;
import com.cynedex.cizuo.util.AlertHelper;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.DialogText;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CinemaActivity extends BaseActivity implements View.OnClickListener,
        OnDayClickListener, TimeClickListener {

    private ImageView backButton;
    private TextView titleText;
    private ImageView labelButton;
    private ImageView rightAction;
    private View divider;

    RelativeLayout aboutUsLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout phoneLayout;
    private TextView cinemaNameView;
    private TextView addressView;
    private TextView phoneView;
    ImageView aboutUsClose;

    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    CinemaFilmAdapter adapter;
    /**
     * Initial list handed to the adapter; initData creates it when null.
     */
    List films;

    PtrFrameLayout refreshLayout;

    private RelativeLayout dateLayout;
    private TextView dateView;
    /**
     * Passed unchanged to the calendar dialog; this class never assigns it.
     */
    List showDates;
    /**
     * Day preselected in the calendar dialog: set from date in initData, replaced by the picked
     * day in onItemClick.
     */
    private Calendar calendar;

    private RelativeLayout timeLayout;
    private TextView startTimeView;
    private TextView endTimeView;

    // all related hours
    private List timeList;
    ImageView tipView;

    AppPrefs prefs;
    Cinema cinema;
    Context context;
    Bitmap blurBitmap;
    private Extras extras;

    /**
     * Screen height in pixels, used as the starting offset so the about panel slides in from one
     * full screen above its place.
     */
    int screenHeight;

    /**
     * Hours the time selector may offer (this class only reads rangeStart and rangeEnd), and the
     * cells last chosen, sent back so the dialog reopens on that choice.
     */
    int rangeStart = 0;
    int rangeEnd = 23;
    int selectedStart = 0;
    int selectedEnd = 23;

    /**
     * Query values shared by every fetcher: date is year-month-day text, startTime and endTime are
     * hours of the day as text, such as "0" and "23".
     */
    String cityId = "";
    String date = "";
    String startTime = "";
    String endTime = "";

    RelativeLayout loadingLayout;
    TextView emptyView;

    Handler handler = new CinemaMessageHandler(this);

    /**
     * Must run after cinema is set, because the phone row is hidden when the cinema has no phone
     * number. It also fixes the title bar: label shown, right action hidden, white divider.
     */
    private void bindViews() {

        backButton = (ImageView) findViewById(R.id.id_title_back);
        titleText = (TextView) findViewById(R.id.id_title_text);
        labelButton = (ImageView) findViewById(R.id.id_title_label);
        labelButton.setVisibility(View.VISIBLE);
        rightAction = (ImageView) findViewById(R.id.id_title_right_action);
        rightAction.setVisibility(View.GONE);
        divider = findViewById(R.id.id_title_divider);
        divider.setBackgroundColor(Color.WHITE);

        aboutUsLayout = (RelativeLayout) findViewById(R.id.id_cinema_aboutus);
        aboutUsLayout.setVisibility(View.GONE);
        addressLayout = (RelativeLayout) findViewById(R.id.id_cinema_address_layout);
        phoneLayout = (RelativeLayout) findViewById(R.id.id_cinema_phone_layout);
        if (TextUtils.isEmpty(cinema.getPhone())) {
            phoneLayout.setVisibility(View.GONE);
        }
        cinemaNameView = (TextView) findViewById(R.id.id_cinema_name);
        addressView = (TextView) findViewById(R.id.id_cinema_address);
        phoneView = (TextView) findViewById(R.id.id_cinema_phone);
        aboutUsClose = (ImageView) findViewById(R.id.id_cinema_aboutus_close);

        recyclerView = (RecyclerView) findViewById(R.id.id_cinema_recyclerview);

        // 日期
        dateLayout = (RelativeLayout) findViewById(R.id.id_date_layout);
        dateView = (TextView) findViewById(R.id.id_date_text);

        // 时间
        timeLayout = (RelativeLayout) findViewById(R.id.id_time_layout);
        startTimeView = (TextView) findViewById(R.id.id_time_start);
        endTimeView = (TextView) findViewById(R.id.id_time_end);

        tipView = (ImageView) findViewById(R.id.id_cinema_tip);

        loadingLayout = (RelativeLayout) findViewById(R.id.id_loading_large);
        emptyView = (TextView) findViewById(R.id.id_error_tip);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.id_ptr_layout);
    }

    /**
     * Starts one FilmShowLoader per film in showTimes for the current city, cinema, date and hour
     * range. Each CinemaRoundCallback gets its film, the same new films list and the full
     * showTimes list. An empty showTimes starts no loader.
     */
    void loadRounds(List showTimes) {

        // Local list, separate from the films field that the adapter was given.
        final List films = new ArrayList();

        if (showTimes.size() > 0) {
            for (Object obj : showTimes) {
                Film film = (Film) obj;
                new FilmShowLoader(
                        context, cityId, cinema.getId(), date,
                        "" + film.getFilmId(), startTime, endTime
                ).setCallback(new CinemaRoundCallback(this, film, films, showTimes));
            }
        }
    }

    /**
     * Clears the list and asks FilmHadShowFetcher for the films shown at this cinema on date
     * within the hour range; CinemaFilmListCallback handles the answer. When fromHeader is true
     * the large loading view is not turned on.
     */
    void loadSchedule(final boolean fromHeader) {

        if (!fromHeader) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.GONE);
        // Empties the adapter before the request, so films from the previous date or hours are not
        // shown while loading.
        adapter.setFilms(new ArrayList());

        new FilmHadShowFetcher(context, cityId, cinema.getId(), date, startTime, endTime)
                .setCallback(new CinemaFilmListCallback(this, fromHeader));
    }

    /**
     * Parses date as yyyy-MM-dd and shows month and day: month 3, day 5 gives "03月05日". If parsing
     * fails the old text stays and only the stack trace is printed.
     */
    private void updateDateText() {

        try {
            Date dateObj = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            String monthDay = new SimpleDateFormat("MM月dd日").format(dateObj);
            dateView.setText(monthDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    final void updateTimeText() {

        startTimeView.setText(startTime);
        endTimeView.setText(endTime);
    }

    /**
     * Needs bindViews first, since it writes into the views. It sets defaults, lets the cinema's
     * own selected date and start hour override them, updates both texts, fetches the show dates,
     * sets calendar from date, and finally fetches the hour range.
     */
    private void initData() {

        prefs = AppPrefs.getInstance(context);

        cityId = prefs.getCityId();

        titleText.setText(cinema.getCinemaName());
        cinemaNameView.setText(cinema.getCinemaName());
        addressView.setText(cinema.getCinemaAddress());
        phoneView.setText(cinema.getPhone());

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CinemaFilmAdapter(context, cinema);

        if (films == null) {
            films = new ArrayList();
        }
        adapter.setFilms(films);
        recyclerView.setAdapter(adapter);

        // The date and hour fields are empty on a new activity, so they default to today and the
        // whole day, hours 0 to 23.
        if (TextUtils.isEmpty(date)) {
            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        if (TextUtils.isEmpty(startTime)) {
            startTime = "0";
        }
        if (TextUtils.isEmpty(endTime)) {
            endTime = "23";
        }

        if (!TextUtils.isEmpty(cinema.getSelectedDateString())) {
            date = cinema.getSelectedDateString();
        }
        // A preset start hour always resets the end to 23: a selected time "18" gives startTime
        // "18" and endTime "23".
        if (!TextUtils.isEmpty(cinema.getSelectedTimeString())) {
            startTime = cinema.getSelectedTimeString();
            endTime = "23";
        }

        updateDateText();
        updateTimeText();

        loadCinemaDetail();

        // On a parse failure calendar keeps its previous value, which is null on the first call.
        try {
            Date dateObj = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            calendar = Calendar.getInstance();
            calendar.setTime(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        loadShowtimes();
    }

    /**
     * Fetches the dates on which this cinema has shows in the city; CinemaDatesCallback receives
     * the result.
     */
    private void loadCinemaDetail() {

        new CinemaDetailShowDatesFetcher(context, cityId, cinema.getId(), "")
                .setCallback(new CinemaDatesCallback(this));
    }

    /**
     * Opens the calendar over showDates with calendar preselected; a picked day comes back through
     * onItemClick.
     */
    private void showDatePicker() {

        CalendarDialogFragment dialog = CalendarDialogFragment.newInstance(showDates, calendar);
        dialog.show(getSupportFragmentManager(), "wpw_dialog_calendar");
        dialog.setOnItemClickListener(this);
    }

    /**
     * Fetches the available hours for the cinema on date; called from initData and again after
     * each new day is picked.
     */
    final void loadShowtimes() {

        new CinemaDetailShowTimesLoader(context, cityId, cinema.getId(), date, "")
                .setCallback(new CinemaTimeRangeCallback(this));
    }

    /**
     * Entry i of timeList is a Calendar for the current day with its hour set to i, so a list
     * index equals its hour of day, which onTimeClick relies on to turn cells back into hours.
     */
    private void showTimePicker() {

        // cache timeList
        if (timeList == null) {
            timeList = new ArrayList();

            for (int i = 0; i < 24; i ++) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, i);
                timeList.add(cal);
            }
        }

        // rangeStart and rangeEnd bound what can be picked; selectedStart and selectedEnd reopen
        // the last choice.
        TimeselectorDialogFragment timeSelector = TimeselectorDialogFragment.
                newInstance(timeList, rangeStart, rangeEnd, selectedStart, selectedEnd);

        timeSelector.show(getSupportFragmentManager(), "wpw_dialog_time_selector");
        timeSelector.setOnTimeClickListener(this);
    }

    /**
     * Runs on every resume; each call replaces the view's previous listener, so repeated calls do
     * not stack.
     */
    private void bindClickListeners() {

        tipView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        labelButton.setOnClickListener(this);
        rightAction.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        aboutUsClose.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
    }

    /**
     * The header is both the pull view and a UI handler, so it follows the pull and refresh
     * states; CinemaRefreshHandler receives the refresh itself.
     */
    private void initRefresh() {

        final RefreshHeader header = new RefreshHeader(context);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new CinemaRefreshHandler(this));
    }

    private void showTipIfNeeded() {

        // Shown only while prefs report a first opening; tapping the tip fades it out.
        if (prefs.isFirstOpenCinemaFragment()) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the about panel from one screen height above down to its layout position over 500 ms;
     * the panel starts GONE in bindViews, and AboutUsExpandListener is attached to the animation.
     */
    private void slideAboutUs() {

        ObjectAnimator animator = ObjectAnimator.ofFloat(aboutUsLayout, "translationY", -screenHeight, 0);
        animator.setDuration(500);
        animator.addListener(new AboutUsExpandListener(this));
        animator.start();
    }

    /**
     * Turns the close icon from 180 to 0 degrees over 300 ms, with CinemaSlideAnimListener
     * attached to the animation.
     */
    private void rotateCloseIcon() {

        ObjectAnimator animator = ObjectAnimator.ofFloat(aboutUsClose, "rotation", 180, 0);
        animator.setDuration(300);
        animator.addListener(new CinemaSlideAnimListener(this));
        animator.start();
    }

    // ***************************************************************************** //
    // ================================ 回调区域 ====================================== //
    // ***************************************************************************** //

    @Override
    public void onTimeClick(View view, int startCell, int endCell) {

        // Cells index timeList, where entry i holds hour i, so cells 18 and 22 give startTime "18"
        // and endTime "22"; the cells are kept so the selector reopens on them.
        selectedStart = startCell;
        selectedEnd = endCell;

        Calendar start = (Calendar) timeList.get(startCell);
        Calendar end = (Calendar) timeList.get(endCell);

        startTime = start.get(Calendar.HOUR_OF_DAY) + "";
        endTime = end.get(Calendar.HOUR_OF_DAY) + "";

        updateTimeText();
        // Reloads the film list with the large loading view.
        loadSchedule(false);
    }

    @Override
    public void onItemClick(Calendar cal, View view, int position) {

        // Month and day are not zero-padded, so month index 2, day 5 gives a string ending "-3-5";
        // updateDateText still parses it, because the dashes separate the number fields.
        calendar = cal;
        // 0 based
        date = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
                + "-" + cal.get(Calendar.DAY_OF_MONTH);
        updateDateText();
        // A new day changes both the available hours and the films, so both are fetched again.
        loadShowtimes();
        loadSchedule(false);
    }

    @Override
    public void onClick(View view) {

        // Single dispatcher for every view registered in bindClickListeners.
        switch (view.getId()) {

            case R.id.id_cinema_tip:

                // Fades the tip out over 500 ms; CinemaTipHideListener runs when the fade ends.
                ObjectAnimator animator = ObjectAnimator.ofFloat(tipView, "alpha", 1, 0);
                animator.setDuration(500);
                animator.addListener(new CinemaTipHideListener(this));
                animator.start();
                break;
            case R.id.id_time_layout:
                showTimePicker();
                break;
            case R.id.id_cinema_address_layout: {
                // Hands the cinema to MapActivity inside an Extras under the same "wpw_extras" key
                // this screen reads.
                Extras extras = new Extras();
                extras.setCinema(cinema);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wpw_extras", extras);
                Intent intent = new Intent();
                intent.setClass(this, MapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.id_cinema_phone_layout: {
                Intent intent = new Intent();
                // A view action on a tel: URI opens the dialer with the number filled in rather
                // than placing the call.
                intent.setAction("android.intent.action.VIEW");
                Uri data = Uri.parse("tel:" + cinema.getPhone());
                intent.setData(data);
                startActivity(intent);
                break;
            }
            case R.id.id_cinema_aboutus_close:
                rotateCloseIcon();
                break;
            case R.id.id_date_layout:
                showDatePicker();
                break;
            case R.id.id_title_back:
                finish();
                break;
            // 标题、类型标签点击效果一样
            case R.id.id_title_text:
            case R.id.id_title_label:
                slideAboutUs();
                break;
            case R.id.id_title_right_action:

                // Without a phone number no dialog is shown.
                if (TextUtils.isEmpty(cinema.getPhone())) {
                    break;
                }

                DialogText dialogText = new DialogText();
                dialogText.setTitle(getString(R.string.dialog_title_call));
                // The word "phone" in the body string is replaced by the cinema's number;
                // CinemaPhoneCallListener gets the button choice.
                dialogText.setBody(getString(R.string.dialog_body_city_call).replace("phone", cinema.getPhone()));
                dialogText.setNegative(getString(R.string.dialog_negative_cancel));
                dialogText.setPositive(getString(R.string.dialog_positive_confirm));
                AlertHelper.showDialog(this, dialogText, new CinemaPhoneCallListener(this));

                break;
        }
    }

    // **************************************************************************** //
    // ================================ 生命周期区域 ==================================== //
    // **************************************************************************** //

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cinema);
        // The application context is passed to prefs, the fetchers and the adapter.
        context = getApplicationContext();

        // The intent must carry an Extras under "wpw_extras" holding the Cinema, since bindViews
        // and initData both read it.
        extras = (Extras) getIntent().getExtras().getSerializable("wpw_extras");
        cinema = extras.getCinema();

        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Order matters: cinema is read before bindViews, views before initData, and initData
        // creates the adapter that loadSchedule clears.
        bindViews();
        initData();
        loadSchedule(false);
        initRefresh();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (adapter != null) {
            // The adapter exists only once initData has run, hence the null check.
            adapter.release();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Listeners and the first-run tip are set on every resume; prefs is ready because onCreate
        // already ran initData.
        bindClickListeners();
        showTipIfNeeded();
    }
}
