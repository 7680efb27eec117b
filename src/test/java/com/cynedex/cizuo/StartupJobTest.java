/*
 * Each test starts from the state freshInstall sets up: prefs zeroed, both tables emptied and the
 * shared location cleared, after cancelling the requests left over from the start Robolectric
 * already ran. The tests then call onCreate again against the replacement server and wait on the
 * prefs and tables that the start writes once its background work completes. The second test moves
 * the stored refresh times to show when each list is fetched again, and the third points the proxy
 * port at a closed socket so every call fails.
 */
package com.cynedex.cizuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynedex.cizuo.cache.DatabaseManager;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.vo.Channel;
import com.cynedex.cizuo.vo.City;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * J0: what the application's start stores from the server, run again through WPApplication.onCreate
 * (CrashApplication, as the manifest names it) on the state each test sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobTest {

    /**
     * Reassigned in freshInstall before every test.
     */
    WPApplication app;
    AppPrefs prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    /** A fresh install: the start Robolectric ran is cancelled, nothing refreshed, no rows, no fix. */
    @Before
    public void freshInstall() {
        app = (WPApplication) RuntimeEnvironment.getApplication();
        // Without this the earlier start could still write rows or prefs after the reset below.
        app.cancelRequests();
        prefs = AppPrefs.getInstance(app);
        // Zero, false and "" all mean the work was never done, so onCreate will try all of it.
        prefs.setDeviceId("");
        prefs.setRefreshState(0);
        prefs.setRefreshChannelTime(0);
        prefs.setPostDeviceIdForPromotion(false);
        DatabaseManager.getInstance().delete(City.class, null, null);
        DatabaseManager.getInstance().delete(Channel.class, null, null);
        // A static shared across tests, so it has to be cleared for the wait below to mean
        // anything.
        LocationHolder.location = null;
    }

    @Test
    public void startStoresCitiesChannelsAndTheFixAndPostsTheDevice() throws Exception {
        app.onCreate();
        // Polls until all four results are in, because the start finishes them on other threads in
        // no fixed order.
        TestSupport.waitFor(() -> prefs.isPostDeviceIdForPromotion() && prefs.getRefreshChannelTime() > 0
                && prefs.getRefreshState() > 0 && LocationHolder.location != null);

        // 32 is the length of an MD5 in hex digits.
        assertEquals(32, prefs.getDeviceId().length());
        List<City> cities = DatabaseRecords.queryList(City.class, "Name = ?", new String[]{"北京市"});
        assertEquals("110100", cities.get(0).getId());
        assertEquals(5, DatabaseRecords.queryList(City.class, null, null).size());
        assertEquals(5, DatabaseRecords.queryList(Channel.class, null, null).size());
        // The refresh state holds the day of the month of the last city refresh.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), prefs.getRefreshState());
        // The channel time holds the millisecond time of the last channel refresh, here less than
        // a minute ago.
        assertTrue(System.currentTimeMillis() - prefs.getRefreshChannelTime() < 60000);
        assertEquals("北京市", LocationHolder.location.getCity());
    }

    @Test
    public void citiesRefreshOnceADayAndChannelsOnceAnHour() throws Exception {
        app.onCreate();
        TestSupport.waitFor(() -> prefs.getRefreshChannelTime() > 0 && prefs.getRefreshState() > 0);
        // One marker row in each table, so a refresh shows up as the count returning to five.
        storeOneCityAndChannel();

        app.onCreate();
        // settle rather than waitFor, because here nothing should change: both refreshes are still
        // fresh.
        TestSupport.settle(500);
        assertEquals(1, DatabaseRecords.queryList(City.class, null, null).size());
        assertEquals(1, DatabaseRecords.queryList(Channel.class, null, null).size());

        // Sixty-one minutes back is past the hour, so only the channels are fetched again.
        prefs.setRefreshChannelTime(System.currentTimeMillis() - 61 * 60 * 1000);
        app.onCreate();
        TestSupport.waitFor(() -> DatabaseRecords.queryList(Channel.class, null, null).size() == 5);
        assertEquals(1, DatabaseRecords.queryList(City.class, null, null).size());

        // A day that can never be today: on the 5th this gives 6, on the 28th 1, on the 31st 4.
        prefs.setRefreshState(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1);
        app.onCreate();
        TestSupport.waitFor(() -> DatabaseRecords.queryList(City.class, null, null).size() == 5);
    }

    @Test
    public void failedServerCallsKeepTheStoredRowsAndRetryNextStart() throws Exception {
        storeOneCityAndChannel();
        String proxyPort = System.getProperty("http.proxyPort");
        // Port 0 picks a free port and closing the socket leaves nothing listening there, so
        // requests sent through the proxy are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            app.onCreate();
            TestSupport.settle(1000);
        } finally {
            // Restored even if onCreate throws, so later tests reach the replacement server again.
            System.setProperty("http.proxyPort", proxyPort);
        }

        assertEquals("测试市", ((City) DatabaseRecords.queryList(City.class, null, null).get(0)).getName());
        assertEquals(1, DatabaseRecords.queryList(City.class, null, null).size());
        assertEquals(1, DatabaseRecords.queryList(Channel.class, null, null).size());
        // Failed calls record no refresh time and no posted flag, so the next start tries all
        // three again.
        assertEquals(0, prefs.getRefreshState());
        assertEquals(0, prefs.getRefreshChannelTime());
        assertFalse(prefs.isPostDeviceIdForPromotion());
    }

    private static void storeOneCityAndChannel() {
        City city = new City();
        city.setId("999900");
        city.setName("测试市");
        city.setSpell("ceshi");
        city.setFirstSpell("CS");
        Channel channel = new Channel();
        channel.setId("99");
        channel.setChannelName("测试渠道");
        // The tables are cleared first so the single rows replace whatever the start stored rather
        // than adding to it.
        DatabaseManager.getInstance().delete(City.class, null, null);
        DatabaseManager.getInstance().delete(Channel.class, null, null);
        DatabaseRecords.insertCities(Collections.singletonList(city));
        DatabaseRecords.insertChannels(Collections.singletonList(channel));
    }
}
