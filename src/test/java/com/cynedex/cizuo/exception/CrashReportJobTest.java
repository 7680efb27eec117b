package com.cynedex.cizuo.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * J16. uncaughtException ends by sleeping 3 s and killing the process (System.exit), so a test
 * drives it only as far as it can go: its private handleException step (toast, device info, saved
 * report, upload attempt). The next start is CrashApplication.onCreate's two calls, init and
 * sendPreviousReports.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportJobTest {

    @Test
    public void aCrashReportIsSavedAndHandledAtTheNextOnlineStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler handler = CrashHandler.getInstance();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline the report stays; online it would be uploaded and deleted at once
        shadowOf(cm).setActiveNetworkInfo(null);

        Method handleException = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handleException.setAccessible(true);
        handleException.invoke(handler, new IllegalStateException("boom", new ArithmeticException("zero")));

        File crashDir = new File(app.getExternalFilesDir(""), "crash");
        String[] reports = crashDir.list();
        assertEquals(1, reports.length);
        assertTrue(reports[0].startsWith("crash-") && reports[0].endsWith(".log"));
        String report = new String(Files.readAllBytes(new File(crashDir, reports[0]).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(report.contains("versionName=1.0\n"));
        assertTrue(report.contains("MODEL=" + Build.MODEL + "\n"));
        assertTrue(report.contains("java.lang.IllegalStateException: boom"));
        assertTrue(report.contains("java.lang.ArithmeticException: zero"));

        handler.init(app);
        handler.sendPreviousReports();
        assertEquals(1, crashDir.list().length);

        shadowOf(cm).setActiveNetworkInfo(online);
        handler.init(app);
        handler.sendPreviousReports();
        assertEquals(0, crashDir.list().length);
    }
}
