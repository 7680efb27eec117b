/*
 * Drives the city picker and the main screen under Robolectric to check how a city is stored in
 * AppPrefs and reaches the Home, Film and Cinema tabs. A city can be stored by tapping a list row,
 * by picking a pinyin suggestion, or by confirming the located-city prompt. reset runs before each
 * test: it clears DataCache, the AppConfig flags and the stored city, then fills the City table
 * through AllCityLoader. The tab checks read a tab's visible text by walking its view tree, where
 * each non-empty TextView's text is followed by '|'. waitForText waits on a substring of that
 * joined text.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.cache.DatabaseManager;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.network.AllCityLoader;
import com.cynedex.cizuo.ui.activity.CityActivty;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.City;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityJobTest {

    private Context app;
    private AppPrefs prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app);
        DataCache.release();
        AppConfig.filmNeedRefresh = false;
        AppConfig.cinemaNeedRefresh = false;
        AppConfig.citySwitchDialogShown = false;
        prefs.saveEverydayCities(new ArrayList<String>());
        prefs.setCity("");
        prefs.setCityId("");
        // Each test has a new database. The start-up requests are dropped, so none can refill it
        // later, and the cities are loaded here as the start-up does (again after a timeout).
        WPApplication.getInstance().cancelRequests();
        // Loops until the City table has rows; onFailure also ends the wait, so a failed load
        // simply tries again.
        while (DatabaseRecords.queryList(City.class, null, null).isEmpty()) {
            // A one-element array lets the anonymous callback set a flag that the waiting lambda
            // can read.
            final boolean[] answered = {false};
            new AllCityLoader(app).setCallback(new ResultCallback() {
                @Override
                public void onSuccess(Object cities) {
                    DatabaseRecords.insertCities((List<City>) cities);
                    answered[0] = true;
                }

                @Override
                public void onFailure(String error) {
                    answered[0] = true;
                }
            });
            TestSupport.waitFor(() -> answered[0]);
        }
    }

    @Test
    public void cityPickedInThePickerReachesHomeFilmAndCinemaTabs() throws Exception {
        // Beijing is stored before the activity is built, so Home loads Beijing's cinemas from its
        // first start.
        prefs.setCity("北京市");
        prefs.setCityId("110100");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitForText(main, "wpw_home_fragment", "王府井星光影城");
        main.findViewById(R.id.id_navigation_film_layout).performClick();
        // Because collect writes '|' after every text, "|12|家影院" matches only a view showing
        // exactly 12 followed by one showing 家影院; a count of 112 would give "112|家影院" and not
        // match.
        waitForText(main, "wpw_film_fragment", "|12|家影院");
        main.findViewById(R.id.id_navigation_cinema_layout).performClick();
        waitForText(main, "wpw_cinema_fragment", "王府井星光影城");
        // Home is brought back as the shown tab before its city label is tapped.
        main.findViewById(R.id.id_navigation_home_layout).performClick();

        main.findViewById(R.id.id_city_position).performClick();
        // Stopping the main activity as the picker covers it means the later restart goes through
        // the return path, as on a device.
        controller.pause().stop();
        // The picker is built from the intent that main actually started, so any extras main adds
        // are kept.
        CityActivty picker = Robolectric.buildActivity(CityActivty.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        ListView list = (ListView) picker.findViewById(R.id.id_indexable);
        // The city list fills asynchronously, so rows are awaited before searching them.
        TestSupport.waitFor(() -> list.getCount() > 0);
        clickRow(list, "上海市");
        assertTrue(picker.isFinishing());
        assertEquals("310100", prefs.getCityId());

        // Shanghai is now stored while the located city is still Beijing, which is what brings up
        // the switch prompt below.
        controller.restart().start().resume();
        // back home, the located city differs from the chosen one: the switch prompt, declined
        TestSupport.waitFor(() -> dialog(main) != null);
        dialog(main).getDialog().findViewById(R.id.id_dialog_negative).performClick();
        waitForText(main, "wpw_home_fragment", "人民广场光明影城");
        // The label shows 上海 even though 上海市 was picked, so the assertion also pins how the label
        // shortens the stored name.
        assertEquals("上海", ((TextView) main.findViewById(R.id.id_city_position)).getText().toString());
        main.findViewById(R.id.id_navigation_film_layout).performClick();
        // 星际远航 shows in one Shanghai cinema, against twelve in Beijing
        waitForText(main, "wpw_film_fragment", "|1|家影院");
        // This checks that Beijing's count is gone, not only that Shanghai's count appeared.
        assertFalse(texts(tab(main, "wpw_film_fragment")).contains("|12|家影院"));
        main.findViewById(R.id.id_navigation_cinema_layout).performClick();
        waitForText(main, "wpw_cinema_fragment", "人民广场光明影城");
        assertFalse(texts(tab(main, "wpw_cinema_fragment")).contains("王府井星光影城"));
    }

    @Test
    public void typedPinyinSuggestsTheCityAndChoosingItStoresIt() throws Exception {
        CityActivty picker = Robolectric.buildActivity(CityActivty.class, new Intent(app, CityActivty.class))
                .setup().get();
        AutoCompleteTextView search = (AutoCompleteTextView) picker.findViewById(R.id.id_search);
        // Full pinyin and initials are each expected to narrow the list to a single city.
        assertEquals("[上海市]", suggestions(search, "shanghai"));
        assertEquals("[北京市]", suggestions(search, "bj"));
        // The listener is called directly with position 0, the single suggestion left by "bj"; the
        // null parent and view show that the listener reads only the position.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals("北京市", prefs.getCity());
        assertEquals("110100", prefs.getCityId());
    }

    @Test
    public void confirmingTheFirstSelectPromptStoresTheLocatedCity() throws Exception {
        confirmLocatedCity();
        assertEquals("110100", prefs.getCityId());
        // what the Film and Cinema tabs read to reload for the new city
        assertTrue(AppConfig.filmNeedRefresh && AppConfig.cinemaNeedRefresh);
    }

    @Test
    public void aCityMissingFromTheDatabaseIsFetchedFromTheServer() throws Exception {
        // With the City table empty, the id 110100 asserted below cannot come from the local
        // table.
        DatabaseManager.getInstance().delete(City.class, null, null);
        confirmLocatedCity();
        assertEquals("110100", prefs.getCityId());
    }

    @Test
    public void withNoStoredCitiesThePickerListsAndSearchesTheServersCities() throws Exception {
        // as when the start-up refresh has not succeeded today
        DatabaseManager.getInstance().delete(City.class, null, null);
        prefs.setRefreshState(0);
        CityActivty picker = Robolectric.buildActivity(CityActivty.class, new Intent(app, CityActivty.class))
                .setup().get();
        ListView list = (ListView) picker.findViewById(R.id.id_indexable);
        TestSupport.waitFor(() -> list.getCount() > 0);
        StringBuilder rows = new StringBuilder();
        // Every adapter item is joined with a trailing comma, including the section letters that
        // the list places before the cities.
        for (int i = 0; i < list.getCount(); i++) {
            rows.append(list.getItemAtPosition(i)).append(',');
        }
        assertEquals("A,B,北京市,C,重庆市,G,广州市,S,上海市,深圳市,", rows.toString());
        assertEquals("[北京市]", suggestions((AutoCompleteTextView) picker.findViewById(R.id.id_search), "bj"));
        clickRow(list, "上海市");
        assertEquals("310100", prefs.getCityId());
    }

    /** With no stored city, Home prompts with the located city; confirming shows its cinemas. */
    private void confirmLocatedCity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> dialog(main) != null);
        // The positive button accepts the located city, which the next line expects to be 北京市.
        dialog(main).getDialog().findViewById(R.id.id_dialog_positive).performClick();
        assertEquals("北京市", prefs.getCity());
        waitForText(main, "wpw_home_fragment", "王府井星光影城");
    }

    private static DialogFragment dialog(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        // The fragment counts only while its dialog exists and is showing, so waiting for non-null
        // waits until the prompt is on screen, not merely added.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    /** Types into the picker's search box and lists the suggestions. */
    private static String suggestions(AutoCompleteTextView search, String typed) {
        search.setText(typed);
        // Running the main looper lets the posted filter results reach the adapter before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            items.add(search.getAdapter().getItem(i));
        }
        // List.toString gives the form "[上海市]" that the tests compare against.
        return items.toString();
    }

    private static void clickRow(ListView list, String city) {
        for (int i = 0; i < list.getCount(); i++) {
            if (city.equals(list.getItemAtPosition(i))) {
                // The row view is made fresh from the adapter, so the click works even for a row
                // that is not laid out; the position is also passed as the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // The test fails by naming the city, rather than clicking nothing.
        throw new AssertionError(city + " not listed");
    }

    private static void waitForText(MainActivity main, String tag, String text) throws Exception {
        TestSupport.waitFor(() -> texts(tab(main, tag)).contains(text));
    }

    /** The tab's view, or null until its fragment is added. */
    private static View tab(MainActivity main, String tag) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tag);
        return tab == null ? null : tab.getView();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE returns before its children are walked, so text inside a
        // hidden subtree, such as a tab that is not shown, is never collected.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so they add no extra '|' that would break matches such as
        // "|1|家影院".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
