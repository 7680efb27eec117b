/*
 * Each test starts from openCinema, which resets CinemaFilmAdapter's static fields and the data
 * cache, reruns the application's onCreate until five channels are stored, then opens
 * CinemaActivity for one cinema with an empty date and time and waits for two laid-out film rows.
 * Helpers find views by their text rather than by position: film picks a row by film name, rows
 * joins one column's texts in layout order, and tapRound and pickDay drive the round list and the
 * calendar dialog. The tall h1200dp screen matters because the waits compare laid-out children
 * with item counts, which holds only if every row fits on screen.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.adapter.CinemaFilmAdapter;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.cinemachannel.ChannelAdapter;
import com.cynedex.cizuo.ui.activity.ChannelBuyActivity;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Channel;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A cinema's detail as the cinema tab opens it (CinemaFragment.onItemClick's Extras): films and
 * rounds for a date and an hour range, a round's channels, buying through one, calling the cinema.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CinemaDetailJobTest {

    private Application app;
    private CinemaActivity activity;
    /**
     * The activity's film list, looked up again for each test's new activity.
     */
    private RecyclerView films;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void openCinema() throws Exception {
        DataCache.release();
        // CinemaFilmAdapter keeps the expanded row and round in static fields, which outlive an
        // earlier test's adapter as they do in one process; start as a fresh process does.
        setStatic("expandedPosition", -1);
        // No expanded row (-1), the first round selected, and firstBind set.
        setStatic("selectedRoundPosition", 0);
        setStatic("firstBind", true);
        app = RuntimeEnvironment.getApplication();
        AppPrefs prefs = AppPrefs.getInstance(app);
        prefs.setCityId("110100");
        // The channel names of a show's offers come from the channels the app's start stores. The
        // static AppPrefs outlives an earlier test's start and would skip that refresh.
        prefs.setRefreshChannelTime(0);
        ((WPApplication) app).onCreate();
        // Waiting for the five stored channels means the refresh has finished before the activity
        // asks for a show's offers.
        TestSupport.waitFor(() -> DatabaseRecords.queryList(Channel.class, null, null).size() == 5);
        Cinema cinema = new Cinema();
        cinema.setId("1001");
        cinema.setCinemaName("王府井星光影城");
        cinema.setCinemaAddress("东城区王府井大街88号5层");
        cinema.setPhone("010-65120001");
        cinema.setSelectedDateString("");
        cinema.setSelectedTimeString("");
        Extras extras = new Extras();
        extras.setCinema(cinema);
        Bundle bundle = new Bundle();
        // The same key the tests read back from the intents the app starts.
        bundle.putSerializable("wpw_extras", extras);
        Intent intent = new Intent(app, CinemaActivity.class);
        intent.putExtras(bundle);
        // setup takes the activity through create, start, resume and becoming visible.
        activity = Robolectric.buildActivity(CinemaActivity.class, intent).setup().get();
        films = (RecyclerView) activity.findViewById(R.id.id_cinema_recyclerview);
        // Item count and child count are both checked, so the rows are laid out before film()
        // looks for them by text.
        TestSupport.waitFor(() -> films.getAdapter().getItemCount() == 2 && films.getChildCount() == 2);
        // The time range's answer loads the films once more; a tap before that redraw is lost.
        TestSupport.settle(1000);
    }

    /**
     * A static field, so set is called with a null instance.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = CinemaFilmAdapter.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The view must exist and be a TextView, or this throws instead of asserting.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The laid-out film row showing the named film; rows follow the order their rounds arrive in. */
    private View film(String name) {
        // Only laid-out children are scanned, so a row that is not bound cannot be found.
        for (int i = 0; i < films.getChildCount(); i++) {
            if (text(films.getChildAt(i), R.id.id_film_name).equals(name)) {
                return films.getChildAt(i);
            }
        }
        // Fails the test with the film's name rather than returning null.
        throw new AssertionError("no row for " + name);
    }

    /** The texts of one view in each laid-out row of a list. */
    private static String rows(RecyclerView list, int id) {
        // Three rows showing "a", "b" and "c" give "a b c".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(i > 0 ? " " : "").append(text(list.getChildAt(i), id));
        }
        return sb.toString();
    }

    /**
     * Puts the words in String order, so a comparison no longer depends on the order rows arrived
     * in.
     */
    private static String sorted(String words) {
        String[] list = words.split(" ");
        Arrays.sort(list);
        return String.join(" ", list);
    }

    private static RecyclerView rounds(View filmRow) {
        return (RecyclerView) filmRow.findViewById(R.id.id_film_round_recyclerview);
    }

    private static RecyclerView channels(View filmRow) {
        return (RecyclerView) filmRow.findViewById(R.id.id_film_round_channel_recyclerview);
    }

    /** Taps the film's round at index and waits for the round's channels. */
    private RecyclerView tapRound(String filmName, int index) throws Exception {
        View row = film(filmName);
        // The index counts the round list's laid-out children.
        rounds(row).getChildAt(index).performClick();
        RecyclerView channels = channels(row);
        // The channels arrive after the tap, so this waits until at least one is laid out.
        TestSupport.waitFor(() -> channels.getChildCount() > 0);
        return channels;
    }

    /** Taps the day in the date picker; days after this month sit on the picker's second page. */
    private void pickDay(Calendar day) throws Exception {
        // Opens the calendar dialog; dialog() then settles 200 ms before looking it up.
        activity.findViewById(R.id.id_date_layout).performClick();
        ViewGroup pager = (ViewGroup) dialog("wpw_dialog_calendar").getView().findViewById(R.id.id_calendar_dialog_viewpager);
        // Every page is checked, so a day in the next month is found as well.
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p).findViewById(R.id.id_calendar_gridview);
            for (int i = 0; i < grid.getChildCount(); i++) {
                Calendar cell = (Calendar) grid.getAdapter().getItem(i);
                View cellView = grid.getChildAt(i).findViewById(R.id.id_calendar_item_layout);
                // Only month and day are compared; null cells and cells without a click listener
                // are skipped.
                if (cell != null && cell.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                        && cell.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)
                        && cellView.hasOnClickListeners()) {
                    // The loop goes on after a click, so each matching cell with a listener gets
                    // clicked.
                    cellView.performClick();
                }
            }
        }
    }

    private Fragment dialog(String tag) throws Exception {
        // Real time and looper runs let the dialog's fragment transaction commit and its view
        // inflate.
        TestSupport.settle(200);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void filmsWithTheirRoundsFollowThePickedDateAndARoundShowsItsChannelsWithPrices() throws Exception {
        // Sorted because the rows follow the order their rounds arrive in.
        assertEquals("星际远航 长安夜话", sorted(rows(films, R.id.id_film_name)));

        Calendar day = Calendar.getInstance();
        // Two days ahead; near a month's end this falls in the next month, which pickDay finds on
        // the second page.
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDay(day);
        // That day has three films, one more than the opening day.
        TestSupport.waitFor(() -> films.getAdapter().getItemCount() == 3 && films.getChildCount() == 3);
        // The header shows month and day in two digits each, such as 03月07日 for 7 March.
        assertEquals(new SimpleDateFormat("MM月dd日").format(day.getTime()), text(activity.findViewById(android.R.id.content), R.id.id_date_text));
        assertEquals("10:30 14:00 19:30", rows(rounds(film("星际远航")), R.id.id_film_time));
        assertEquals("12:15 20:40", rows(rounds(film("长安夜话")), R.id.id_film_time));
        assertEquals("21:00", rows(rounds(film("雾都谜案")), R.id.id_film_time));

        // Index 1 is the film's 14:00 round, the second of the times asserted above.
        RecyclerView channels = tapRound("星际远航", 1);
        // The names come from the channels the app's start stored; the prices follow in the same
        // row order.
        assertEquals("影票通 快票网 乐看电影", rows(channels, R.id.id_cinema_channel_name));
        assertEquals("65.0 68.0 70.0", rows(channels, R.id.id_cinema_channel_price));
        // A positive height shows the channel list was expanded, not just filled.
        assertTrue(channels.getLayoutParams().height > 0);
    }

    @Test
    public void anHourRangeNarrowsTheFilmsAndTheirRounds() throws Exception {
        // Opens the hour selector; dialog() settles before it is looked up.
        activity.findViewById(R.id.id_time_layout).performClick();
        GridView hours = (GridView) dialog("wpw_dialog_time_selector").getView().findViewById(R.id.id_timeselector_gridview);
        // The first tap sets the start hour and the second the end hour, as the two header texts
        // then show.
        hours.getChildAt(14).performClick();
        hours.getChildAt(19).performClick();
        // Only one film has rounds inside that range.
        TestSupport.waitFor(() -> films.getAdapter().getItemCount() == 1 && films.getChildCount() == 1);
        assertEquals("14", text(activity.findViewById(android.R.id.content), R.id.id_time_start));
        assertEquals("19", text(activity.findViewById(android.R.id.content), R.id.id_time_end));
        // 19:30 is kept with an end hour of 19, so the range runs to the end of its last hour.
        assertEquals("14:00 19:30", rows(rounds(film("星际远航")), R.id.id_film_time));
    }

    @Test
    public void aChannelOpensItsPageInChannelBuyActivityTitledWithItsNameAndBackClosesIt() throws Exception {
        // The buy button of the first channel on the film's first round.
        tapRound("星际远航", 0).getChildAt(0).findViewById(R.id.id_home_cinema_channel_buy).performClick();
        // The started intent is recorded on the application's shadow.
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals(ChannelBuyActivity.class.getName(), buy.getComponent().getClassName());
        String url = ((Extras) buy.getExtras().getSerializable("wpw_extras")).getWebUrl();
        // The URL doubles as the failure message, so a mismatch shows it.
        assertTrue(url, url.startsWith("http://203.0.113.5/buy/2/"));

        // Built from the captured intent, as the system would start it.
        ChannelBuyActivity page = Robolectric.buildActivity(ChannelBuyActivity.class, buy).setup().get();
        TestSupport.settle(100);
        // The short settle gives the page time to load the web view before the last loaded URL is
        // read.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl());
        assertEquals("影票通", text(page.getWindow().getDecorView(), R.id.id_title_text));
        // Only the key-down event is dispatched; the page finishes on it.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aChannelWithAnHttpsAddressOpensThatAddress() throws Exception {
        // ChannelAdapter's private channel list, read by reflection.
        Field list = ChannelAdapter.class.getDeclaredField("channels");
        list.setAccessible(true);
        RecyclerView channels = tapRound("星际远航", 0);
        // This is the adapter's own Channel object, so changing its URL affects the next tap
        // without a rebind.
        Channel channel = (Channel) ((List) list.get(channels.getAdapter())).get(0);
        String https = channel.getChannelUrl().replace("http://", "https://");
        channel.setChannelUrl(https);
        channels.getChildAt(0).findViewById(R.id.id_home_cinema_channel_buy).performClick();
        assertEquals(https, ((Extras) shadowOf(app).getNextStartedActivity().getSerializableExtra("wpw_extras")).getWebUrl());
    }

    @Test
    public void theTitleSlidesInTheInfoPanelWhosePhoneRowOpensTheDialer() throws Exception {
        View panel = activity.findViewById(R.id.id_cinema_aboutus);
        // A tap on the title opens the info panel.
        activity.findViewById(R.id.id_title_text).performClick();
        // 600 ms of real time lets the slide-in run to its end.
        TestSupport.settle(600);
        assertEquals(View.VISIBLE, panel.getVisibility());

        activity.findViewById(R.id.id_cinema_phone_layout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        // An ACTION_VIEW intent with a tel: URI opens the dialer with the number filled in.
        assertEquals("tel:010-65120001", dial.getDataString());

        activity.findViewById(R.id.id_cinema_aboutus_close).performClick();
        // Waits because the panel is hidden only after its closing animation.
        TestSupport.waitFor(() -> panel.getVisibility() == View.GONE);
    }
}
