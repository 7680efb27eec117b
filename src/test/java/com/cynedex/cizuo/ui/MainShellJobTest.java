/*
 * Tests the MainActivity shell against the test server. It covers the first-run tips, fragment
 * reuse across tab switches, exit through the confirm dialog, the no-network dialog and retry
 * icons that follow connectivity broadcasts, and forced-update dialogs that start DownloadService.
 * Each test resets the preferences singleton, the film cache and the network flag in setUp, then
 * builds the activity through start(). The dialog helpers find the confirm dialog by its tag and
 * press its positive button.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.AppFlags;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.service.DownloadService;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.ui.base.ConfirmDialog;
import com.cynedex.cizuo.util.AppPrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import server.ApiServer;

/**
 * J2 and J15: MainActivity's tabs, tips, exit, no-network dialog and forced update, and the tabs'
 * network icons following NetReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobTest {

    /**
     * All three are set fresh in setUp for each test. cm is the ConnectivityManager whose active
     * network the offline test swaps through its shadow.
     */
    Application app;
    AppPrefs prefs;
    ConnectivityManager cm;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    /**
     * AppPrefs keeps the preferences of the first Application of the JVM; it is dropped so that it
     * and the preferences file this test reads are this Application's. The saved city is the
     * located one, so Home asks nothing.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = AppPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        prefs = AppPrefs.getInstance(app);
        prefs.setCity("北京市");
        prefs.setCityId("110100");
        // Emptying the film cache lets the first test show that films were loaded after startup
        // and that exiting emptied the cache again.
        DataCache.release();
        // The offline test re-runs app.onCreate with no network, which leaves this flag false.
        // Resetting it keeps the other tests online.
        AppFlags.networkAvailable = true;
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void tabsKeepTheirFragmentsTipsGoOnceAndBackLeavesSavingTheConfig() throws Exception {
        MainActivity main = start();
        View homeTip = main.findViewById(R.id.id_home_tip);
        View filmTip = main.findViewById(R.id.id_film_tip);
        // The first run shows no dialog but does show the home tip, and one tap on the tip hides
        // it.
        assertNull(dialog(main));
        assertEquals(View.VISIBLE, homeTip.getVisibility());
        homeTip.performClick();
        TestSupport.settle(700);
        assertEquals(View.GONE, homeTip.getVisibility());

        // The home fragment is kept so the test can check below that tab switches reuse it rather
        // than building a new one.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("wpw_home_fragment");
        main.findViewById(R.id.id_navigation_film_layout).performClick();
        TestSupport.settle(100);
        assertEquals(View.VISIBLE, filmTip.getVisibility());
        filmTip.performClick();
        TestSupport.settle(700);
        // Switching away from film and back must not bring its tip back once it has been tapped.
        main.findViewById(R.id.id_navigation_home_layout).performClick();
        main.findViewById(R.id.id_navigation_film_layout).performClick();
        main.findViewById(R.id.id_navigation_cinema_layout).performClick();
        TestSupport.settle(100);
        assertEquals(View.GONE, filmTip.getVisibility());
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag("wpw_home_fragment"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("wpw_cinema_fragment").isVisible());

        // Waiting for films makes the later isEmpty check prove that exiting cleared the cache.
        // The three flags are set away from their defaults so the exit's reset shows.
        TestSupport.waitFor(() -> !DataCache.getFilmCache().isEmpty());
        AppConfig.fastMode = true;
        AppConfig.offlineMode = true;
        AppConfig.showDistance = false;
        // The first Back only asks through the confirm dialog. The activity finishes only after
        // the positive button.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        confirm(main);
        assertTrue(main.isFinishing());
        // Exit stores the open tab, cinema here, as an int under currentTab in the cizuo_prefs
        // file. It also restores the three AppConfig flags.
        assertEquals(AppConfig.TAB_CINEMA,
                app.getSharedPreferences("cizuo_prefs", Context.MODE_PRIVATE).getInt("currentTab", -1));
        assertFalse(AppConfig.fastMode || AppConfig.offlineMode);
        assertTrue(AppConfig.showDistance);
        assertTrue(DataCache.getFilmCache().isEmpty());

        // A second start in the same test sees both tips as already seen, so neither returns: not
        // home at launch, nor film on its first visit.
        main = start();
        assertEquals(View.GONE, main.findViewById(R.id.id_home_tip).getVisibility());
        main.findViewById(R.id.id_navigation_film_layout).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.id_film_tip).getVisibility());
    }

    @Test
    public void offlineTheDialogOffersSettingsAndTheIconsRetryOnceTheNetworkIsUp() throws Exception {
        // The active network is saved for the finally block, which puts it and the proxy port back
        // even if an assertion fails.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        String proxyPort = System.getProperty("http.proxyPort");
        // The port comes from a socket that closes at the end of this block, so nothing listens
        // there and requests through the proxy fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            // Re-running onCreate makes the application read connectivity again, now absent, which
            // sets networkAvailable false.
            app.onCreate();
            assertFalse(AppFlags.networkAvailable);
            MainActivity main = start();
            assertEquals(app.getString(R.string.dialog_body_no_network), dialogBody(main));
            // Confirming the no-network dialog opens the system wireless settings.
            confirm(main);
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

            View failed = main.findViewById(R.id.id_loading_failed);
            View noNet = main.findViewById(R.id.id_nonet_tip);
            // After the failed load the retry view appears. Tapping it while offline shows the
            // no-network tip, and tapping that tip keeps it up.
            TestSupport.waitFor(() -> failed.getVisibility() == View.VISIBLE);
            failed.performClick();
            assertEquals(View.VISIBLE, noNet.getVisibility());
            noNet.performClick();
            assertEquals(View.VISIBLE, noNet.getVisibility());

            System.setProperty("http.proxyPort", proxyPort);
            shadowOf(cm).setActiveNetworkInfo(online);
            // The broadcast reports a connectivity change, and idling the main looper delivers it
            // before the next tap. That tap now hides the tip, and the film name loads.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            noNet.performClick();
            assertEquals(View.GONE, noNet.getVisibility());
            TextView filmName = (TextView) main.findViewById(R.id.id_film_name);
            TestSupport.waitFor(() -> filmName.getText().length() > 0);
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void aForcedUpdateOffersTheDownload() throws Exception {
        // A separate server on a free port answers with version 9.9. Pointing the proxy port at it
        // makes the app talk to this server instead of the shared one.
        ApiServer forcing = ApiServer.start(0, null, "9.9", "1");
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(forcing.port()));
        try {
            MainActivity main = start();
            TestSupport.waitFor(() -> dialog(main) != null);
            // The body's first line carries the version the server announced.
            assertTrue(dialogBody(main).startsWith("赐座 v9.9\n"));
            confirm(main);
            // Confirming starts DownloadService, not an activity, with the apk address in its
            // action extra.
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            assertEquals("http://203.0.113.5/apk/cizuo_9.9.apk", download.getStringExtra("action"));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            forcing.stop();
        }
    }

    @Test
    public void aForcedUpdateDatedInAnotherFormStillOffersTheDownload() throws Exception {
        // The server data has that value rewritten into another form. The dialog must still show
        // it, as served, on the line after the version.
        File data = TestSupport.dataWith("|2025-06-01|", "|2025/06/01|");
        ApiServer forcing = ApiServer.start(0, data, "9.9", "1");
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(forcing.port()));
        try {
            MainActivity main = start();
            TestSupport.waitFor(() -> dialog(main) != null);
            assertTrue(dialogBody(main).startsWith("赐座 v9.9\n2025/06/01\n"));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            forcing.stop();
        }
    }

    /**
     * Builds MainActivity from an explicit intent and settles it before returning, so callers can
     * look up views and fragments at once.
     */
    private MainActivity start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        TestSupport.settle(300);
        return main;
    }

    /**
     * Returns null when no fragment tagged dialog is shown, which the first test relies on.
     */
    private static ConfirmDialog dialog(MainActivity main) {
        return (ConfirmDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static String dialogBody(MainActivity main) {
        return ((TextView) dialog(main).getView().findViewById(R.id.id_dialog_body)).getText().toString();
    }

    /**
     * Idling the main looper runs what the positive click posts, such as finishing or starting
     * settings, before the caller checks the result.
     */
    private static void confirm(MainActivity main) {
        dialog(main).getView().findViewById(R.id.id_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
