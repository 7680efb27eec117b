/*
 * Opens MainActivity on the home tab for a stored city, then checks the film banner, the
 * lowest-price cinema header and the nearest-cinema rows. Further tests cover return visits
 * answered from caches, a pull after a city change, a comma-decimal locale, a banner swipe, poster
 * URLs, and the no-data, load-failed and no-network views. setUp clears DataCache and adds a
 * listener to the Volley queue that records the last URL segment of each queued request. Tests
 * compare that record to see which API calls a step made. row maps an adapter position to the
 * ListView child on screen; waitForHome waits until the header, the first cinema row and the shown
 * film all match.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The home tab as MainActivity adds it first, for a city stored the way the city picker stores it.
 * Beijing's films, most shows first: 星际远航 (101), then 熊猫大冒险 (103).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /** API names of the requests the app queued, in order. */
    final List<String> requests = new ArrayList<>();
    /**
     * The controller is kept so tests can pause, stop and restart the activity, as when the user
     * leaves and returns.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        DataCache.release();
        WPApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                // Only the text after the last '/' is kept: a URL ending in /AllFilm is recorded
                // as AllFilm.
                requests.add(request.getUrl().substring(request.getUrl().lastIndexOf('/') + 1));
            }
        });
    }

    /** Stores the city as CityActivty does and opens the main screen on the home tab. */
    void launch(String city, String cityId) {
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCity(city);
        prefs.setCityId(cityId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** The list row of an adapter position as laid out on screen: 0 is the lowest-price header. */
    View row(int position) {
        ListView list = (ListView) main.findViewById(R.id.id_cinemalist_view);
        // Header views and the scroll offset are removed from the child index. With 1 header and
        // the list at its top, position 1 is child 2; getChildAt gives null when the row is not on
        // screen.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    boolean visible(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    void waitForHome(String film, String lowestPriceCinema) throws Exception {
        // findViewById on the decor view gives the first id_film_name in the window, the film
        // whose cinemas the list should show.
        TestSupport.waitFor(() -> row(1) != null && text(row(0), R.id.id_lowest_price_cinema_name).equals(lowestPriceCinema)
                && text(main.getWindow().getDecorView(), R.id.id_film_name).equals(film));
    }

    /**
     * Flicks the banner one poster to the left, a move each 16 ms, and lets it settle. Robolectric
     * draws no frames, so the pager's per-frame scroll step is run here.
     */
    void swipeToNextPoster(ViewPager pager) throws Exception {
        // One poster step is the page width plus the margin between pages.
        int poster = pager.getWidth() + pager.getPageMargin();
        pager.beginFakeDrag();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Four drags of an eighth of a poster move the pager half a poster, e.g. 4 × 135 = 540
            // px for a 1080 px page with no margin.
            pager.fakeDragBy(-poster / 8f);
        }
        pager.endFakeDrag();
        // After release, computeScroll is called ten times between 50 ms settles to move the pager
        // onto the next page.
        for (int i = 0; i < 10; i++) {
            TestSupport.settle(50);
            pager.computeScroll();
        }
    }

    @Test
    public void homeShowsTheCitysFilmsTheirCheapestAndNearestCinemasAndARowOpensItsCinema() throws Exception {
        launch("北京市", "110100");
        waitForHome("星际远航", "五道口青春影院");
        // One banner page per film, six for Beijing.
        assertEquals(6, ((ViewPager) main.findViewById(R.id.id_viewPager)).getAdapter().getCount());
        RecyclerView rounds = (RecyclerView) row(0).findViewById(R.id.id_lowest_price_cinema_info_recycler_view);
        // The lowest-price cinema shows two rounds, the first at ¥29.9.
        assertEquals(2, rounds.getAdapter().getItemCount());
        assertEquals("¥29.9", text(rounds.getChildAt(0), R.id.id_film_price));

        assertEquals("王府井星光影城", text(row(1), R.id.id_home_cinema_name));
        assertEquals("10:30", text(row(1), R.id.id_home_cinema_round_time));
        // Home shows prices with one decimal place, as in "65.0".
        assertEquals("65.0", text(row(1), R.id.id_home_cinema_round_price));
        assertEquals("3", text(row(1), R.id.id_home_cinema_channel_count));

        row(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CinemaActivity.class.getName(), next.getComponent().getClassName());
        Cinema cinema = ((Extras) next.getSerializableExtra("wpw_extras")).getCinema();
        assertEquals("1001", cinema.getId());
        assertEquals("101", cinema.getSelectedFilmId());
        // LocalDate.toString gives the yyyy-MM-dd form the cinema's date string is compared with.
        assertEquals(LocalDate.now().toString(), cinema.getSelectedDateString());
    }

    @Test
    public void aReturnToTheHomeTabIsAnsweredFromTheCachesWithoutARequest() throws Exception {
        launch("北京市", "110100");
        waitForHome("星际远航", "五道口青春影院");
        TestSupport.settle(300);
        // The record is cleared after the first load, so only requests made by the return trip are
        // counted.
        requests.clear();
        controller.pause().stop().restart().resume();
        TestSupport.settle(500);
        // An empty record prints as "[]".
        assertEquals("[]", requests.toString());
        assertEquals("五道口青春影院", text(row(0), R.id.id_lowest_price_cinema_name));
        assertEquals("王府井星光影城", text(row(1), R.id.id_home_cinema_name));
    }

    @Test
    public void aLowestPriceCinemaAnsweredAfterTheListStillReachesTheHeader() throws Exception {
        launch("北京市", "110100");
        waitForHome("星际远航", "五道口青春影院");
        TestSupport.settle(300);
        // With the cinema list cached and the lowest-price cinema not, its answer comes last.
        DataCache.getCinemaCache().clear();
        controller.pause().stop().restart().resume();
        // The header must still show the right cinema, even though its answer arrives after the
        // cached list.
        waitForHome("星际远航", "五道口青春影院");
    }

    @Test
    public void aPullAfterACityChangeListsTheNewCitysCinemas() throws Exception {
        launch("北京市", "110100");
        waitForHome("星际远航", "五道口青春影院");
        // A pull is done while the city is still Beijing, before the city changes.
        pull();

        // the city picker stores 上海市 as CityActivty does; back on the home tab, the tab reloads
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCity("上海市");
        prefs.setCityId("310100");
        controller.pause().stop().restart().resume();
        TestSupport.waitFor(() -> row(1) != null && text(row(1), R.id.id_home_cinema_name).equals("人民广场光明影城"));
        pull();
        ListView list = (ListView) main.findViewById(R.id.id_cinemalist_view);
        // The count is the list's headers, plus one lowest-price row, plus one cinema: Shanghai
        // has a single cinema.
        assertEquals(list.getHeaderViewsCount() + 1 + 1, list.getCount());
        assertEquals("人民广场光明影城", text(row(1), R.id.id_home_cinema_name));
    }

    /** A pull on the cinema list, as the header starts it once dragged far enough, until it ends. */
    void pull() throws Exception {
        PtrFrameLayout refresh = (PtrFrameLayout) main.findViewById(R.id.id_ptr_layout);
        refresh.autoRefresh();
        TestSupport.stepUntil(() -> !refresh.isRefreshing());
    }

    @Test
    public void aDeviceWritingDecimalsWithACommaScrollsTheList() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany's locale writes decimals with a comma; the test passes if scrolling under it
        // throws nothing.
        Locale.setDefault(Locale.GERMANY);
        try {
            launch("北京市", "110100");
            waitForHome("星际远航", "五道口青春影院");
            ((ListView) main.findViewById(R.id.id_cinemalist_view)).smoothScrollBy(300, 0);
            TestSupport.settle(300);
        } finally {
            // The default locale is restored, so later tests format numbers as before.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void swipingTheBannerLoadsTheNextFilmsCinemas() throws Exception {
        launch("北京市", "110100");
        waitForHome("星际远航", "五道口青春影院");
        swipeToNextPoster((ViewPager) main.findViewById(R.id.id_viewPager));
        waitForHome("熊猫大冒险", "德胜门长河影院");
        ListView list = (ListView) main.findViewById(R.id.id_cinemalist_view);
        assertEquals(list.getHeaderViewsCount() + 1 + 3, list.getCount());
    }

    @Test
    public void aPosterUrlWhoseLastSegmentHasNoDotStillShowsTheHomeTab() throws Exception {
        // 星际远航's poster URL holds ".jpg" but ends in a size segment
        File data = TestSupport.dataWith("poster_101.png", "poster_101.jpg/w130");
        // The extra server is started on port 0, and the port it really got is read back with
        // server.port().
        ApiServer server = ApiServer.start(0, data, null, null);
        String port = System.getProperty("http.proxyPort");
        // http.proxyPort is pointed at the extra server for the launch, then restored in finally.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            launch("北京市", "110100");
            waitForHome("星际远航", "五道口青春影院");
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop();
        }
    }

    @Test
    public void noDataLoadFailedAndNoNetworkShowTheirViewsAndATapRetries() throws Exception {
        // Shenzhen is expected to have no data, which shows the no-data tip.
        launch("深圳市", "440300");
        TestSupport.waitFor(() -> visible(R.id.id_nodata_tip));

        // An unknown city id makes the load fail.
        launch("北京市", "999999");
        TestSupport.waitFor(() -> visible(R.id.id_loading_failed));
        requests.clear();
        main.findViewById(R.id.id_loading_failed).performClick();
        // A tap on the failed view retries with exactly one AllFilm request.
        assertEquals("[AllFilm]", requests.toString());
        TestSupport.waitFor(() -> visible(R.id.id_loading_failed));

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and sending the connectivity broadcast makes the app see no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.settle(100);
        main.findViewById(R.id.id_loading_failed).performClick();
        assertTrue(visible(R.id.id_nonet_tip));
        // Offline, the tap shows the no-network tip and queues no request, so the record still
        // holds only the earlier AllFilm.
        assertEquals("[AllFilm]", requests.toString());
    }
}
