/*
 * Drives SearchActivity against the test server with city 110100. It covers film and cinema
 * searches, their result lists, the screens a result row opens, blank and unknown keywords, and
 * the saved search history. Each test clears the history first. Helpers open the activity, wait
 * for the result fragment to finish loading and read its rows. Row 0 of the result list is the
 * count header, and results start at row 1.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.ui.activity.FilmFilterActivity;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * Job: search films or cinemas of 北京市 on the replacement server, and the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    private AppPrefs prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCityId("110100");
        // Preferences persist between tests in the same run, so the history is cleared so each
        // test starts with none.
        prefs.clearSearchHistory();
    }

    /** SearchActivity as the home, film or cinema tab starts it. */
    private static SearchActivity open(int category) throws Exception {
        // Every test opens with category 1, under which a search finds films. The cinema test
        // changes category through the popup instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("category", category);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TestSupport.settle(100);
        return activity;
    }

    private static EditText input(SearchActivity activity) {
        return (EditText) activity.findViewById(R.id.delete_et_search);
    }

    /** The result list once the server answered (the loading layout is hidden then). */
    private static RecyclerView results(SearchActivity activity) throws Exception {
        TestSupport.settle(50);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("tag_search_result");
        View root = fragment.getView();
        // The large loading view turns GONE once the server has answered. The extra settle lets
        // the rows be laid out before getChildAt reads them.
        TestSupport.waitFor(() -> root.findViewById(R.id.id_loading_large).getVisibility() == View.GONE);
        TestSupport.settle(100);
        return (RecyclerView) root.findViewById(R.id.rv_search_result);
    }

    private static String text(RecyclerView list, int row, int id) {
        // row indexes laid-out children, so row 0 is the count header and row 1 the first result.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static ListView history(SearchActivity activity) throws Exception {
        TestSupport.settle(100);
        // getChildCount on this list counts the rows currently shown, which is what the narrowing
        // checks compare.
        return (ListView) activity.findViewById(R.id.lv_search_history);
    }

    @Test
    public void filmSearchShowsCountAndRowsOpensTheFilmAndKeepsTheWord() throws Exception {
        SearchActivity activity = open(1);
        input(activity).setText("星际");
        // The keyboard's search action starts the search, just as the search button does in the
        // other tests.
        input(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView list = results(activity);
        assertEquals("共搜到1个结果", text(list, 0, R.id.tv_search_result_count));
        assertEquals("星际远航", text(list, 1, R.id.tv_search_result_name));
        list.getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmFilterActivity.class.getName(), next.getComponent().getClassName());
        Film film = ((Extras) next.getSerializableExtra("wpw_extras")).getFilm();
        assertEquals(101, film.getFilmId());
        assertEquals("星际远航", film.getFilmName());
        // Exactly the typed word is stored, not the title of the film that was opened.
        assertEquals(Collections.singleton("星际"), prefs.getSearchHistory());
    }

    @Test
    public void cinemaChosenInThePopupSearchesCinemasAndOpensOneWithItsCoordinates() throws Exception {
        SearchActivity activity = open(1);
        activity.findViewById(R.id.ll_search_category).performClick();
        // The category popup is reached through the application shadow's latest popup window.
        // Choosing its cinema row relabels the category.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_cinema).performClick();
        assertEquals("影院", ((TextView) activity.findViewById(R.id.tv_search_category)).getText().toString());
        input(activity).setText("长河");
        activity.findViewById(R.id.tv_search).performClick();

        RecyclerView list = results(activity);
        assertEquals("共搜到1个结果", text(list, 0, R.id.tv_search_result_count));
        list.getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CinemaActivity.class.getName(), next.getComponent().getClassName());
        Cinema cinema = ((Extras) next.getSerializableExtra("wpw_extras")).getCinema();
        assertEquals("1006", cinema.getId());
        assertEquals("德胜门长河影院", cinema.getCinemaName());
        // Coordinates arrive as strings, exactly as the server gave them, and are passed on in
        // that form.
        assertEquals("116.3790", cinema.getLng());
        assertEquals("39.9480", cinema.getLat());
    }

    @Test
    public void blankKeywordIsIgnoredAndAnUnknownOneShowsTheNoDataTip() throws Exception {
        SearchActivity activity = open(1);
        // Whitespace alone counts as blank: no result fragment is added and nothing enters the
        // history.
        input(activity).setText("   ");
        activity.findViewById(R.id.tv_search).performClick();
        TestSupport.settle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_search_result"));
        assertTrue(prefs.getSearchHistory().isEmpty());

        input(activity).setText("没有这部片");
        activity.findViewById(R.id.tv_search).performClick();
        RecyclerView list = results(activity);
        // An unknown word still adds the count header, reading zero results, next to the no-data
        // tip.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_nodata_tip).getVisibility());
        assertEquals("共搜到0个结果", text(list, 0, R.id.tv_search_result_count));
    }

    @Test
    public void typingNarrowsTheHistoryAndARowSearchesTheWordItShows() throws Exception {
        prefs.saveSearchHistory(new HashSet<>(Arrays.asList("星际远航", "长安夜话", "熊猫大冒险")));
        SearchActivity activity = open(1);
        ListView history = history(activity);
        assertEquals(3, history.getChildCount());
        // The word at position 2 is read from the adapter rather than assumed, since a HashSet
        // keeps no order.
        String last = history.getAdapter().getItem(2).toString();

        // The three words begin with different characters, so typing one character leaves exactly
        // one row.
        input(activity).setText(last.substring(0, 1));
        history = history(activity);
        assertEquals(1, history.getChildCount());
        // Tapping the row puts its word in the input and searches for it, and the first result
        // then carries that name.
        history.performItemClick(history.getChildAt(0), 0, 0);

        assertEquals(last, input(activity).getText().toString());
        RecyclerView list = results(activity);
        assertEquals(last, text(list, 1, R.id.tv_search_result_name));
    }

    @Test
    public void deleteRemovesTheShownWordAndClearRemovesAllWhileNarrowed() throws Exception {
        prefs.saveSearchHistory(new HashSet<>(Arrays.asList("星际远航", "长安夜话", "熊猫大冒险")));
        SearchActivity activity = open(1);
        ListView history = history(activity);
        String first = history.getAdapter().getItem(0).toString();
        String last = history.getAdapter().getItem(2).toString();

        input(activity).setText(last.substring(0, 1));
        // Deleting the only shown row removes that word from the saved history, leaving two. The
        // narrowed list becomes empty because no other word starts with that character.
        history(activity).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, prefs.getSearchHistory().size());
        assertFalse(prefs.getSearchHistory().contains(last));
        assertEquals(0, history(activity).getChildCount());

        input(activity).setText(first.substring(0, 1));
        assertEquals(1, history(activity).getChildCount());
        // Clear wipes the whole history even while the list is narrowed, and emptying the input
        // afterwards still shows nothing.
        activity.findViewById(R.id.tv_search_clear).performClick();
        assertTrue(prefs.getSearchHistory().isEmpty());
        assertEquals(0, history(activity).getChildCount());
        input(activity).setText("");
        assertEquals(0, history(activity).getChildCount());
    }
}
