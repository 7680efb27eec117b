package com.cynedex.cizuo;

import com.cynedex.cizuo.util.AppPrefs;

/**
 * App-wide constants and flags shared between screens. Everything is static and lives only as long
 * as the process.
 */
public final class AppConfig {

    /**
     * Footer tabs, in footer order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_FILM = 1;
    public static final int TAB_PROMOTION = 2;
    public static final int TAB_CINEMA = 3;
    public static final int TAB_SETTINGS = 4;

    /**
     * The pages created for the tabs of the same name.
     */
    public static final int PAGE_HOME = TAB_HOME;
    public static final int PAGE_FILM = TAB_FILM;
    public static final int PAGE_CINEMA = TAB_CINEMA;

    public static final String ENVIRONMENT = "release";

    /**
     * The tab or page shown last.
     */
    public static int current = TAB_HOME;

    /**
     * Cinema rows show their distance text while this is true.
     */
    public static boolean showDistance = true;
    public static boolean fastMode = false;
    public static boolean offlineMode = false;

    /**
     * Set when a city is picked; read and cleared by FilmFragment and CinemaFragment when shown:
     * true rebuilds their list.
     */
    public static boolean filmNeedRefresh = false;
    public static boolean cinemaNeedRefresh = false;

    /**
     * The switch-city prompt is shown at most once, and never while disabled.
     */
    public static boolean citySwitchDialogShown = false;
    public static boolean citySwitchDisabled = false;

    /**
     * Whether the located city is the chosen one.
     */
    public static boolean inLocatedCity = false;
    public static boolean isLocatedCity = false;

    /**
     * Set when a city is picked, to mark data loaded for the old city as stale.
     */
    public static boolean cityChanged = false;
    public static boolean dateListStale = false;
    public static boolean showtimeStale = false;
    public static boolean timeRangeStale = false;
    public static boolean cityItemSelected = false;
    public static boolean mapCityChanged = false;
    public static boolean searchCityChanged = false;

    private AppConfig() {
    }

    /**
     * Nothing in the app depends on the environment, so there is nothing to set up.
     */
    public static void init(String env) {
    }

    public static void setCurrentTab(int tab) {
        current = tab;
    }

    public static void setCurrentPage(int page) {
        current = page;
    }

    /**
     * Stores the given tab in the preferences; does nothing before the application exists.
     */
    public static void save(int tab) {
        if (WPApplication.getInstance() != null) {
            AppPrefs.getInstance(WPApplication.getInstance()).setCurrentTab(tab);
        }
    }
}
