/*
 * Sets up process-wide services when the app starts and hands them to other code. onCreate runs in
 * order: preferences, which initDeviceId and the refresh checks read; Initializer; the database,
 * with city and channel refreshes only once it is ready; a byte-bounded bitmap cache; the network
 * flag and a connectivity receiver; the map SDK and a location request whose fixes go to
 * LocationHolder; TCAgent with uncaught-exception reporting; and a config fetch until one
 * succeeds. The constructor saves the instance for getInstance. getBitmap and putBitmap need
 * initImageCache to have run, and getRequestQueue builds its Volley queue on first use.
 */
package com.cynedex.cizuo;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.tendcloud.tenddata.TCAgent;
import com.cynedex.cizuo.cache.DatabaseManager;
import com.cynedex.cizuo.network.AllCityLoader;
import com.cynedex.cizuo.network.ChannelListFetcher;
import com.cynedex.cizuo.network.StartupConfigFetcher;
import com.cynedex.cizuo.receiver.NetReceiver;
import com.cynedex.cizuo.ui.map.LocationHelper;
import com.cynedex.cizuo.util.AlertHelper;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.util.DeviceInfo;
import com.cynedex.cizuo.util.Initializer;
import com.cynedex.cizuo.util.LogHelper;
import com.cynedex.cizuo.util.Md5Util;

import java.io.File;
import java.util.Calendar;

public class WPApplication extends Application {

    /**
     * Set by the constructor, so getInstance returns null only before the system creates the
     * Application.
     */
    private static WPApplication instance;

    public static WPApplication getInstance() {
        return instance;
    }

    private LruCache bitmapCache;

    private RequestQueue requestQueue;

    private Context appContext;

    /**
     * Restores three AppConfig flags; showDistance is the one CinemaAdapter reads when deciding
     * whether to show distances.
     */
    public static void resetModeFlags() {
        AppConfig.fastMode = false;
        AppConfig.offlineMode = false;
        AppConfig.showDistance = true;
    }

    /**
     * Written by initDatabase for an existing file, or by DatabaseInitCallback once the tables are
     * created.
     */
    boolean dbReady = false;

    AppPrefs prefs;

    public WPApplication() {
        instance = this;
    }

    /**
     * Runs only while no id is stored: five device identifiers joined by "#" are MD5-hashed and
     * saved, so later launches reuse the same id.
     */
    private void initDeviceId() {
        if (TextUtils.isEmpty(prefs.getDeviceId())) {
            StringBuffer sb = new StringBuffer();
            sb.append(DeviceInfo.getDeviceId(appContext)).append("#")
                    .append(DeviceInfo.getAndroidId(appContext)).append("#")
                    .append(DeviceInfo.getSubscriberId(appContext)).append("#")
                    .append(DeviceInfo.getSimSerialNumber(appContext)).append("#")
                    .append(DeviceInfo.getMacAddress(appContext));
            String deviceId = Md5Util.md5(sb.toString());
            prefs.setDeviceId(deviceId);
        }
    }

    /**
     * The return value is dbReady at this moment, so for a new file the refreshes in onCreate run
     * only if the create callback already ran inside open.
     */
    private boolean initDatabase() {
        File dbFile = getDatabasePath("wpw_bijia");
        DatabaseManager manager = DatabaseManager.getInstance();
        if (!dbFile.exists()) {
            // The tables are created in the callback, which marks the database as ready
            manager.open(appContext, "wpw_bijia", 1,
                    new DatabaseInitCallback(this, manager));
        } else {
            manager.openIfNeeded(appContext, "wpw_bijia", 1, null);
            dbReady = true;
        }
        return dbReady;
    }

    private void refreshCities() {
        AllCityLoader allCityLoader = new AllCityLoader(appContext);
        allCityLoader.setCallback(null);
        allCityLoader.setCallback(new CityListCallback(this));
    }

    private void refreshChannels() {
        ChannelListFetcher channelListFetcher = new ChannelListFetcher(appContext);
        channelListFetcher.setCallback(new ChannelListCallback(this));
    }

    private void registerNetReceiver() {
        NetReceiver receiver = new NetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    private void initImageCache() {
        // A quarter of the heap in bytes: a maxMemory of 256 MB gives 64 MB, or 67108864, matching
        // the byte sizes BitmapCache.sizeOf reports.
        int availCacheSize = (int) (1024 * 1024
                * ((float) Runtime.getRuntime().maxMemory() / 1024 / 1024 / 4));
        LogHelper.log(WPApplication.class, String.valueOf((int) (float) Runtime.getRuntime()
                .maxMemory() / 1024 / 1024));
        LogHelper.log(WPApplication.class, String.valueOf(availCacheSize / 1024 / 1024));
        bitmapCache = new BitmapCache(this, availCacheSize);
    }

    private void refreshConfig() {
        // ConfigCallback sets this flag on success, so the fetch repeats on each launch until one
        // succeeds.
        if (!prefs.isPostDeviceIdForPromotion()) {
            new StartupConfigFetcher(appContext).setCallback(new ConfigCallback(this));
        }
    }

    public Bitmap getBitmap(String url) {
        // Needs initImageCache to have run; with a null cache the synchronized block throws.
        synchronized (bitmapCache) {
            return (Bitmap) bitmapCache.get(url);
        }
    }

    public void putBitmap(String url, Bitmap bitmap) {
        // Null bitmaps are skipped because LruCache.put rejects null values.
        if (bitmap != null) {
            synchronized (bitmapCache) {
                bitmapCache.put(url, bitmap);
            }
        }
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public void cancelRequests() {
        if (requestQueue != null) {
            // Only requests carrying this tag are cancelled; nothing happens before the queue
            // exists.
            requestQueue.cancelAll("wpw_volley_request_queue_tag");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        prefs = AppPrefs.getInstance(appContext);

        initDeviceId();

        Initializer.prepare();
        Initializer.init();

        if (initDatabase()) {
            // Cities are refreshed once a day, channels at most once an hour
            if (AppPrefs.getInstance(appContext).getRefreshState() != Calendar
                    .getInstance().get(Calendar.DAY_OF_MONTH)) {
                refreshCities();
            }

            long initTime = AppPrefs.getInstance(appContext).getRefreshChannelTime();
            long offTime = System.currentTimeMillis() - initTime;
            // Integer division truncates: 59 minutes since the last refresh gives 0 and no
            // refresh, while 90 minutes gives 1.
            int hours = (int) (offTime / 1000 / 60 / 60);
            if (hours >= 1) {
                refreshChannels();
            }
        }

        initImageCache();

        AppFlags.networkAvailable = AlertHelper.isNetworkAvailable(this);

        registerNetReceiver();

        SDKInitializer.initialize(appContext);
        LocationHelper.requestLocation(appContext, new AppLocationListener(this));

        TCAgent.init(appContext);
        TCAgent.setReportUncaughtExceptions(true);

        refreshConfig();
    }


}
