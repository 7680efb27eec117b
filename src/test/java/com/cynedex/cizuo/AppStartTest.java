/*
 * Checks under Robolectric what starting the application leaves behind and how the pinyin
 * combinator treats a polyphonic city name. The first test confirms the manifest's application
 * class, rebuilds the expected device id, confirms that both start-up tables exist, and then drops
 * the active network to see the app's flag follow.
 */
package com.cynedex.cizuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cynedex.cizuo.cache.DatabaseManager;
import com.cynedex.cizuo.exception.CrashApplication;
import com.cynedex.cizuo.util.AppPrefs;
import com.cynedex.cizuo.util.DeviceInfo;
import com.cynedex.cizuo.util.PinyinCombinator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAsTheManifestNamesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CrashApplication);

        // The expected id joins the five identifiers with "#" in this exact order; any change of
        // order or separator on either side breaks the equality below.
        String joined = DeviceInfo.getDeviceId(app) + "#" + DeviceInfo.getAndroidId(app) + "#"
                + DeviceInfo.getSubscriberId(app) + "#" + DeviceInfo.getSimSerialNumber(app) + "#"
                + DeviceInfo.getMacAddress(app);
        byte[] digest = MessageDigest.getInstance("MD5").digest(joined.getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, digest)),
                AppPrefs.getInstance(app).getDeviceId());

        // The bound query counts how many of the two names exist as tables, so 2 means both were
        // created.
        Cursor tables = DatabaseManager.getInstance().getDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name in (?, ?)",
                new String[]{"City", "Channel"});
        assertEquals(2, tables.getCount());
        tables.close();

        assertTrue(AppFlags.networkAvailable);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network and broadcasting the change does nothing until idle() runs
        // the main looper, where the receiver clears the flag.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppFlags.networkAvailable);
    }

    @Test
    public void pinyinOfAPolyphonicCityNameHoldsEveryReading() {
        // 重 reads both chong and zhong, so both spellings and their initials have to appear.
        Set<String> spellings = new PinyinCombinator().pinyinCombinations("重庆");
        assertTrue(spellings.contains("chongqing"));
        assertTrue(spellings.contains("zhongqing"));
        assertTrue(spellings.contains("cq"));
    }
}
