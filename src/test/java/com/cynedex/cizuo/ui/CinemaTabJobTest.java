/*
 * Each test starts from openCinemaTab, which clears the data cache, the mode flags and the held
 * location, stores Beijing as the city, opens MainActivity, taps the cinema navigation item, and
 * waits for the fragment tagged wpw_cinema_fragment and its first page of ten cinemas. The tests
 * then work on that fragment's own views: taps on the area selector, rows and title action,
 * synthetic touch drags that page the list and pull it to refresh, and a switch away from the tab
 * and back with the location's longitude property cleared. drag builds the gestures from
 * MotionEvents, and pumpUntil runs the looper one task at a time while moving the clock, so that
 * scroll animations finish.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.LocationHolder;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.ui.activity.SearchActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * The cinema tab as a user meets it: MainActivity's fourth tab lists the stored city's cinemas,
 * filters and pages them, and opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaTabJobTest {

    private MainActivity main;
    /** The cinema tab's own views; the hidden home tab holds views with the same ids. */
    private View tab;
    /**
     * Taken from tab, not from main, which could return the hidden home tab's list with the same
     * id.
     */
    private RecyclerView list;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void openCinemaTab() throws Exception {
        DataCache.release();
        WPApplication.resetModeFlags();
        // With no fix held, the tab has to ask for a location.
        LocationHolder.location = null;
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCity("北京市");
        prefs.setCityId("110100");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_navigation_cinema_layout).performClick();
        // The fragment is added after the tap, so it is waited for before its view is read.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("wpw_cinema_fragment") != null);
        tab = main.getSupportFragmentManager().findFragmentByTag("wpw_cinema_fragment").getView();
        list = (RecyclerView) tab.findViewById(R.id.id_cinema_recyclerview);
        // A page holds ten cinemas; a laid-out child is also needed before rows are read.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tabListsTheCitysCinemasAnAreaNarrowsThemAndARowOpensTheCinema() throws Exception {
        View first = list.getChildAt(0);
        assertEquals("王府井星光影城", text(first, R.id.id_cinema_name));
        assertEquals("东城区王府井大街88号5层", text(first, R.id.id_cinema_address));
        // The distance from the server's data, shown in metres.
        assertEquals("685m", text(first, R.id.id_cinema_meter));
        assertEquals(View.VISIBLE, first.findViewById(R.id.id_imax).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.id_4k).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.id_small_address_layout).getVisibility());
        assertEquals("东城区长安街", text(tab, R.id.id_small_address));

        // a tap before the districts' answer opens an empty panel, as it would for a user
        RecyclerView areas = (RecyclerView) tab.findViewById(R.id.selector_area_recyclerview);
        // Waits until the districts are loaded, and more than four of them so that index 4 exists.
        TestSupport.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() > 4);
        tab.findViewById(R.id.selector_area).performClick();
        TestSupport.waitFor(() -> areas.getChildCount() > 4);
        // Index 4 counts laid-out rows of the area panel.
        View haidian = areas.getChildAt(4);
        assertEquals("海淀区", text(haidian, R.id.selector_item_text));
        haidian.performClick();
        // The district keeps three cinemas, and the list shows all three.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals("海淀区", text(tab, R.id.selector_area_text));
        assertEquals("公主坟光华影城", text(list.getChildAt(0), R.id.id_cinema_name));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CinemaActivity.class.getName(), next.getComponent().getClassName());
        Cinema cinema = ((Extras) next.getExtras().getSerializable("wpw_extras")).getCinema();
        assertEquals("1012", cinema.getId());
        // The selected date is today's date in yyyy-MM-dd form, for example 2024-03-07.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), cinema.getSelectedDateString());

        tab.findViewById(R.id.id_title_right_action).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The search is opened with category 2; 0 would mean the extra was missing.
        assertEquals(2, next.getIntExtra("category", 0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAlsoAfterAPullRefresh() throws Exception {
        // An upward drag of 2000 px reaches the end of the list, which loads the second page: 10
        // cinemas become 12.
        drag(list, -2000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);

        // Back to the top, so the pull layout can take the next drag.
        drag(list, 2000);
        // An 800 px pull on the PtrFrameLayout starts a refresh, which brings the list back to the
        // first page of 10.
        drag(tab.findViewById(R.id.id_ptr_layout), 800);
        pumpUntil(() -> list.getAdapter().getItemCount() == 10);
        // The next drag starts only after the refresh has ended.
        pumpUntil(() -> !((PtrFrameLayout) tab.findViewById(R.id.id_ptr_layout)).isRefreshing());

        drag(list, -2000);
        // 12 again after the refresh, so paging started over from the first page.
        pumpUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void theTabReloadedAfterACityPickWithNoLocationFixKeepsItsDividerAndTheCity() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Pixels between the first row's bottom and the second row's top; a bottom of 100 and a
        // top of 120 give 20.
        int divider = list.getChildAt(1).getTop() - list.getChildAt(0).getBottom();
        // clearProperty returns the old value, which the finally block puts back.
        String longitude = System.clearProperty("location.longitude");
        try {
            // the city picker sets the flag; back on the tab the list reloads and asks for a fix,
            // which fails
            LocationHolder.location = null;
            AppConfig.cinemaNeedRefresh = true;
            // Switching away and back brings the tab back with the refresh flag set.
            main.findViewById(R.id.id_navigation_home_layout).performClick();
            main.findViewById(R.id.id_navigation_cinema_layout).performClick();
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
            // Lets the work that follows the failed fix run before the assertions.
            TestSupport.settle(300);
        } finally {
            System.setProperty("location.longitude", longitude);
        }
        assertEquals("北京市", prefs.getCity());
        // The gap must be the same as before the reload.
        assertEquals(divider, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());
    }

    /** A finger drags the view by dy pixels (negative: upwards) and lifts it without a fling. */
    private static void drag(View view, float dy) {
        // Every event carries the same time t.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts near the edge facing away from the movement: near the bottom for an upward drag,
        // near the top for a downward one.
        float y = dy < 0 ? view.getHeight() - 10f : 10f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty equal steps, so a 2000 px drag moves 100 px a step.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Runs the main looper a task at a time while the clock moves 10 ms a step, until the condition
     * holds. PtrFrameLayout's header scroller re-posts itself without delay until its time is up,
     * which TestSupport.waitFor (idling all tasks due at one instant) would never leave.
     */
    private static void pumpUntil(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 20 s of real time at most, as in TestSupport.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // At most 50 tasks a step, so the clock moves between batches and a scroller that
            // reposts at once can reach its end time.
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }
}
