/*
 * Exercises the film tab and FilmFilterActivity, the detail screen that lists the cinemas showing
 * one film. Each test either opens MainActivity on the film tab or builds the detail directly from
 * a Film packed in Extras under "wpw_extras". It then clicks rows, the calendar dialog or the
 * filter menu. The checks read adapter counts, the texts of laid-out rows and the next intent the
 * activity started. The detail list's counts are written as cinemas plus extra rows: positions 0
 * and 1 are the header and the filter row that holds the type and price selectors, and cinemas
 * start at position 2. Helpers locate rows by adapter position and find clickable views by the
 * text they show.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.adapter.FilmAdapter;
import com.cynedex.cizuo.adapter.FilmDetailAdapter;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.ui.activity.FilmFilterActivity;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.ui.activity.SearchActivity;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;
import com.cynedex.cizuo.vo.Film;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The film tab (J5) and a film's detail with its filters (J7), in Beijing, located at 116.404,39.915.
 * As on a phone (native graphics, xxhdpi): FilmFilterMenuListener scrolls the list by 160dp to bring
 * the filter row to the top, past the 144dp poster header, which at mdpi the blurred 120x168 px
 * poster behind it would stretch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class FilmJobTest {

    private AppPrefs prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        // Beijing is stored before any activity is built, so the tab and the detail load Beijing's
        // data.
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCity("北京市");
        prefs.setCityId("110100");
        // delivers the location fix the application asked for
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filmTabListsTheFilmsAndARowOpensItsDetailAlsoAfterAPull() throws Exception {
        MainActivity main = filmTab();
        RecyclerView films = (RecyclerView) main.findViewById(R.id.id_filmlist_recyclerview);
        // Six films in Beijing; the first row's texts are then checked field by field.
        assertEquals(6, films.getAdapter().getItemCount());
        View first = row(films, 0);
        assertEquals("星际远航", text(first, R.id.id_film_name));
        assertEquals("2025-01-18上映", text(first, R.id.id_film_release));
        // The two counts are the film's cinemas and its shows, each shown as a bare number.
        assertEquals("12", text(first, R.id.id_film_hascinema_count));
        assertEquals("100", text(first, R.id.id_film_hasround_count));
        row(films, 1).performClick();
        // The second row carries film 103, so tapping it starts the detail with that film in its
        // Extras.
        assertEquals(103, filmOf(next(main, FilmFilterActivity.class)).getFilmId());

        // Guangzhou shows film 103 only: after a pull it is the first row, and that row opens it
        prefs.setCityId("440100");
        // The drag is sent to the list's parent, the layout that takes the pull.
        pull((View) films.getParent());
        // The list shrinks to Guangzhou's single film once the reload lands.
        TestSupport.stepUntil(() -> films.getAdapter().getItemCount() == 1);
        row(films, 0).performClick();
        assertEquals(103, filmOf(next(main, FilmFilterActivity.class)).getFilmId());

        ((View) films.getParent().getParent()).findViewById(R.id.id_title_right_action).performClick();
        // The default 0 in getIntExtra means a 1 can only come from an extra that was actually
        // set.
        assertEquals(1, next(main, SearchActivity.class).getIntExtra("category", 0));
    }

    @Test
    public void aDateChosenInTheCalendarOpensTheDetailOnItAndTheTitleCalendarReloadsIt() throws Exception {
        // film 103 shows in 3 Beijing cinemas on day 2, in 2 on day 3
        MainActivity main = filmTab();
        TestSupport.settle(1000);
        row((RecyclerView) main.findViewById(R.id.id_filmlist_recyclerview), 1)
                .findViewById(R.id.id_calendar).performClick();
        // Day 2 is two days after today, the day the comment above gives as having three cinemas.
        pickDay(main, 2);
        Intent intent = next(main, FilmFilterActivity.class);
        assertEquals(103, filmOf(intent).getFilmId());

        FilmFilterActivity detail = Robolectric.buildActivity(FilmFilterActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.id_title_text);
        // The title names the chosen day: with today on the 5th of a month, offset 2 gives
        // "MM月07日在售".
        assertEquals(titleOf(2), title.getText().toString());
        RecyclerView cinemas = cinemaList(detail);
        // Three cinemas plus three extra rows.
        assertEquals(3 + 3, cinemas.getAdapter().getItemCount());
        TestSupport.settle(1000);
        // Tapping the title reopens the calendar, and choosing day 3 reloads the list for that
        // day.
        detail.findViewById(R.id.ll_title_text).performClick();
        pickDay(detail, 3);
        assertEquals(titleOf(3), title.getText().toString());
        TestSupport.waitFor(() -> holds(cinemas, 2 + 3));
    }

    @Test
    public void detailListsTheCinemasFiltersByTypeAndARowOpensTheCinema() throws Exception {
        // Film 101 is opened for today, as detail() builds it.
        FilmFilterActivity detail = detail(101);
        assertEquals(titleOf(0), ((TextView) detail.findViewById(R.id.id_title_text)).getText().toString());
        RecyclerView cinemas = cinemaList(detail);
        assertEquals(10 + 2, cinemas.getAdapter().getItemCount());
        // Row 2 is the first cinema, after the header and filter rows; per the comparison below,
        // it is the nearest one to the location in the class comment.
        View nearest = row(cinemas, 2);
        assertEquals("王府井星光影城", text(nearest, R.id.tv_cinema_name));
        assertEquals("3个渠道在售", text(nearest, R.id.tv_channel_count));
        assertEquals("685m", text(nearest, R.id.tv_cinema_distance));
        assertEquals("65", text(nearest, R.id.tv_starting_price));

        // The type selector sits in the filter row at position 1 and opens the extension bar
        // checked just below.
        row(cinemas, 1).findViewById(R.id.selector_type).performClick();
        TestSupport.settle(300);
        View bar = detail.findViewById(R.id.choice_tool_extension_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        tapText(bar.findViewById(R.id.selector_type_recyclerview), "IMAX");
        // Filtering by IMAX leaves three cinemas, and the bar's label then shows the chosen type.
        TestSupport.waitFor(() -> holds(cinemas, 3 + 3));
        assertEquals("IMAX", text(bar, R.id.selector_type_text));

        View second = row(cinemas, 3);
        assertEquals("国贸环球影城", text(second, R.id.tv_cinema_name));
        second.performClick();
        // The cinema row passes the cinema with the film id and date it was opened for.
        Cinema cinema = ((Extras) next(detail, CinemaActivity.class).getSerializableExtra("wpw_extras")).getCinema();
        assertEquals("1007", cinema.getId());
        assertEquals("101", cinema.getSelectedFilmId());
        assertEquals(today(), cinema.getSelectedDateString());
    }

    @Test
    public void cinemaTypesArrivingAfterTheTypeMenuOpenedFillIt() throws Exception {
        // a slow network: the menu is opened before any answer; film 106 has no show today, so the
        // list keeps its rows and the menu stays open
        RequestQueue network = WPApplication.getInstance().getRequestQueue();
        // With the queue stopped, no answer arrives until network.start() is called, so the menu
        // is opened with no types loaded.
        network.stop();
        FilmFilterActivity detail = detail(106);
        TestSupport.settle(200);
        row((RecyclerView) detail.findViewById(R.id.rv_film_info_filter), 1)
                .findViewById(R.id.selector_type).performClick();
        TestSupport.settle(300);
        ViewGroup types = (ViewGroup) detail.findViewById(R.id.choice_tool_extension_layout)
                .findViewById(R.id.selector_type_recyclerview);
        // Before any answer, the type menu holds a single child.
        assertEquals(1, types.getChildCount());
        network.start();
        // IMAX must appear in the menu that is already open once the answers arrive.
        TestSupport.waitFor(() -> find(types, "IMAX") != null);
    }

    @Test
    public void priceSortOrdersTheCinemasAndScrollingAppendsTheNextPage() throws Exception {
        RecyclerView cinemas = cinemaList(detail(101));
        row(cinemas, 1).findViewById(R.id.selector_price).performClick();
        // The sort is done once updates are applied and the cheapest cinema, at 29.9, is at row 2.
        TestSupport.waitFor(() -> !cinemas.hasPendingAdapterUpdates()
                && "五道口青春影院".equals(text(row(cinemas, 2), R.id.tv_cinema_name)));
        assertEquals("29.9", text(row(cinemas, 2), R.id.tv_starting_price));

        // Position 11 is the last row of a 10-cinema page (10 + 2 rows); reaching it loads the
        // next page, giving 12 cinemas and 14 rows.
        cinemas.smoothScrollToPosition(11);
        TestSupport.waitFor(() -> holds(cinemas, 12 + 2));
        // Position 13 is the new last row, the twelfth cinema; under the price sort it has the
        // highest price, 78.
        cinemas.smoothScrollToPosition(13);
        TestSupport.settle(500);
        assertEquals("德胜门长河影院", text(row(cinemas, 13), R.id.tv_cinema_name));
        assertEquals("78", text(row(cinemas, 13), R.id.tv_starting_price));
    }

    @Test
    public void aFilmWithoutAShowDateOpensTheCalendarWithNoDayPreset() throws Exception {
        MainActivity main = filmTab();
        RecyclerView films = (RecyclerView) main.findViewById(R.id.id_filmlist_recyclerview);
        Film film = new Film();
        film.setFilmId(103);
        film.setFilmName("熊猫大冒险");
        film.setFilmShowDate("");
        ((FilmAdapter) films.getAdapter()).setFilms(new ArrayList<>(Collections.singletonList(film)));
        TestSupport.waitFor(() -> holds(films, 1));
        row(films, 0).findViewById(R.id.id_calendar).performClick();
        TestSupport.settle(300);
        // The calendar dialog is still added even though the film has no show date.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("wpw_dialog_calendar"));
    }

    @Test
    public void exactlyEightCinemasEndWithTheFooter() throws Exception {
        RecyclerView cinemas = cinemaList(detail(101));
        List<Cinema> eight = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            Cinema cinema = new Cinema();
            cinema.setCinemaName("影城" + i);
            eight.add(cinema);
        }
        ((FilmDetailAdapter) cinemas.getAdapter()).setCinemas(eight);
        // Eight cinemas give 11 rows: header 0, filter 1, cinemas 2 to 9 and the footer at 10.
        TestSupport.waitFor(() -> holds(cinemas, 8 + 3));
        // The footer at position 10 must be scrolled into view before it has a view holder to
        // read.
        cinemas.scrollToPosition(10);
        TestSupport.waitFor(() -> cinemas.findViewHolderForAdapterPosition(10) != null);
        assertEquals("影城8", text(row(cinemas, 9), R.id.tv_cinema_name));
        assertNotNull("footer", row(cinemas, 10).findViewById(R.id.tv_empty));
    }

    /** MainActivity with its film tab clicked, once the tab's list shows rows. */
    private static MainActivity filmTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_navigation_film_layout).performClick();
        // The list is added only after the tab's fragment is created, so the wait first checks
        // that it exists before it counts children.
        TestSupport.waitFor(() -> main.findViewById(R.id.id_filmlist_recyclerview) != null
                && ((ViewGroup) main.findViewById(R.id.id_filmlist_recyclerview)).getChildCount() > 0);
        return main;
    }

    /** A film's detail for today, started with Extras as the film tab builds them. */
    private static FilmFilterActivity detail(int filmId) {
        Film film = new Film();
        film.setFilmId(filmId);
        // Today's date is set as the show date, so the detail opens on today.
        film.setFilmShowDate(today());
        Extras extras = new Extras();
        extras.setFilm(film);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmFilterActivity.class);
        intent.putExtra("wpw_extras", extras);
        return Robolectric.buildActivity(FilmFilterActivity.class, intent).setup().get();
    }

    /** The detail's list, once cinemas fill it beyond its header, filter and footer rows. */
    private static RecyclerView cinemaList(Activity detail) throws Exception {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_film_info_filter);
        // More than 3 items means at least one cinema beyond the header, filter and footer rows.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 3 && !list.hasPendingAdapterUpdates());
        return list;
    }

    /** Whether the list has count rows, laid out. */
    private static boolean holds(RecyclerView list, int count) {
        return list.getAdapter().getItemCount() == count && !list.hasPendingAdapterUpdates();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // assertion fails with the position in its message.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static Intent next(Activity from, Class<?> to) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // activity started after the last one checked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Film filmOf(Intent intent) {
        return ((Extras) intent.getSerializableExtra("wpw_extras")).getFilm();
    }

    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month ends: January 31 plus 2 gives February 2.
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(day(0).getTime());
    }

    private static String titleOf(int offset) {
        return new SimpleDateFormat("MM月dd日").format(day(offset).getTime()) + "在售";
    }

    /** Taps the day offset days from today in the open calendar dialog. */
    private static void pickDay(FragmentActivity activity, int offset) throws Exception {
        TestSupport.settle(300);
        DialogFragment calendar = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("wpw_dialog_calendar");
        // Only the day-of-month number is tapped: with today on the 30th of a 31-day month, offset
        // 2 taps "1".
        tapText(calendar.getDialog().getWindow().getDecorView(),
                String.valueOf(day(offset).get(Calendar.DAY_OF_MONTH)));
        TestSupport.settle(300);
    }

    private static void tapText(View root, String text) {
        View hit = find(root, text);
        assertNotNull(text, hit);
        hit.performClick();
    }

    /** The first view with a click listener that holds a text view showing text. */
    private static View find(View view, String text) {
        // Children are searched before the group itself, so the deepest matching clickable group
        // wins. A bare TextView is never returned, even when it is clickable.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
            if (view.hasOnClickListeners() && shows((ViewGroup) view, text)) {
                return view;
            }
        }
        return null;
    }

    private static boolean shows(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Because && binds tighter than ||, this reads as "a TextView with exactly this text,
            // or a group that shows it somewhere below".
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())
                    || child instanceof ViewGroup && shows((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    /** A finger dragging the layout down by half its height. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down at the top centre, makes 20 moves 10 ms apart, and lifts at 300 ms.
        // For a 1000 px high layout, the moves land at y = 25, 50, … 500.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 0, 0));
        for (int i = 1; i <= 20; i++) {
            float y = layout.getHeight() / 2f * i / 20;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, layout.getHeight() / 2f, 0));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
