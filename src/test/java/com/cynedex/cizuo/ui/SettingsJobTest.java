/*
 * Drives the settings tab of MainActivity under Robolectric against a local ApiServer started once
 * for the class, covering the push switch, cache clearing, the version check dialogs, the APK
 * download through DownloadService and the about page. Each test starts from an emptied external
 * cache folder and opens the tab with openSettings. Shown dialogs are found by their title with
 * dialog(), and their text is read with text(). download() is shared by the download tests: it
 * runs the service, waits on notification 7338 until it reports completion and returns the file
 * its install intent points at. Two tests point the http.proxyPort system property at a second
 * server and restore it afterwards.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.service.DownloadService;
import com.cynedex.cizuo.ui.activity.MainActivity;
import com.cynedex.cizuo.ui.activity.SettingsAboutActivity;
import com.cynedex.cizuo.util.AppPrefs;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.ApiServer;

/** J14: the settings tab (push switch, cache, version check and update download) and about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * The update the version check offers. serverApk fetches it directly to get the expected
     * bytes, and the resume test passes it to DownloadService as the "action" extra. Its last path
     * segment, cizuo_1.1.apk, is the file name the tests expect in the cache folder.
     */
    static final String APK_URL = "http://203.0.113.5/apk/cizuo_1.1.apk";

    Application app;
    File cacheDir;
    MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the whole class; tests that need other answers start their own and
        // move http.proxyPort to it.
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marked mounted so the app has an external cache folder to return; the loop below calls
        // listFiles on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        cacheDir = app.getExternalCacheDir();
        // Empties the folder so files from an earlier test, such as a leftover .temp download or
        // the 3 MB a.jpg, don't change the sizes and files the next test checks.
        for (File f : cacheDir.listFiles()) {
            f.delete();
        }
    }

    /** Starts MainActivity and opens its settings tab. */
    private void openSettings() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(200);
        main.findViewById(R.id.id_navigation_settings_layout).performClick();
        TestSupport.settle(100);
    }

    /** The shown ConfirmDialog with the given title (the home tab may show its city prompt too). */
    private static Dialog dialog(FragmentActivity activity, int title) {
        // Every fragment is searched because the home tab may have its own dialog shown at the
        // same time, and the title text picks the right one. Returns null while none matches,
        // which the waitFor loops poll on.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (d != null && activity.getString(title).equals(text(d, R.id.id_dialog_title))) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The bytes the server sends for the whole APK. */
    private static byte[] serverApk() throws Exception {
        // Reads the APK straight from the server, so the tests compare against whatever bytes it
        // serves rather than a copy kept in the test.
        HttpURLConnection conn = (HttpURLConnection) new URL(APK_URL).openConnection();
        try {
            return conn.getInputStream().readAllBytes();
        } finally {
            conn.disconnect();
        }
    }

    /** Runs DownloadService from its progress notification to the finished one; returns the file it installs. */
    private File download(Intent service) throws Exception {
        // Called directly: the controller's startCommand runs the main looper, which may already
        // take the finished download's answer.
        Robolectric.buildService(DownloadService.class, service).create().get().onStartCommand(service, 0, 1);
        // 7338 is the notification id the service posts both its progress and its result under.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checked right after onStartCommand with no wait, so the service must post the 0%
        // notification before the transfer runs.
        assertEquals("正在下载，已下载 0%", shadowOf(shadowOf(nm).getNotification(7338)).getContentText().toString());
        // Polls until the same id carries the finished text; a failed download leaves another
        // text, which never matches.
        TestSupport.waitFor(() -> {
            Notification n = shadowOf(nm).getNotification(7338);
            return n != null && "下载完成，点击安装".equals(shadowOf(n).getContentText().toString());
        });
        // getSavedIntent recovers the Intent wrapped by the finished notification's PendingIntent.
        // Its data path is the file the caller compares with the server's bytes.
        Intent install = shadowOf(shadowOf(nm).getNotification(7338).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return new File(install.getData().getPath());
    }

    @Test
    public void pushSwitchStoresThePreference() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(app);
        // Starts from enabled so the first click must turn the preference off and the second back
        // on; waitFor allows the stored value to change asynchronously.
        prefs.setPushEnabled(true);
        openSettings();
        main.findViewById(R.id.ssb_settings_push).performClick();
        TestSupport.waitFor(() -> !prefs.isPushEnabled());
        main.findViewById(R.id.ssb_settings_push).performClick();
        TestSupport.waitFor(prefs::isPushEnabled);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolderAndShowsTheNewSize() throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(new File(cacheDir, "a.jpg"), "rw")) {
            // setLength makes the file 3 * 1024 * 1024 = 3145728 bytes without writing data, which
            // the size label must show as 3MB.
            f.setLength(3 * 1024 * 1024);
        }
        openSettings();
        TextView size = (TextView) main.findViewById(R.id.iv_settings_other_clear_cache_size);
        assertEquals("3MB", size.getText().toString());
        main.findViewById(R.id.rl_settings_other_clear_cache).performClick();
        // Read right after the click with no wait, so the folder must be emptied and the label
        // updated within the click itself.
        assertEquals("0MB", size.getText().toString());
        assertEquals(0, cacheDir.listFiles().length);
    }

    @Test
    public void newerVersionOffersTheUpdateWhoseConfirmDownloadsTheApk() throws Exception {
        openSettings();
        main.findViewById(R.id.rl_settings_other_version_update).performClick();
        TestSupport.waitFor(() -> dialog(main, R.string.dialog_title_upgrade) != null);
        Dialog upgrade = dialog(main, R.string.dialog_title_upgrade);
        // The body begins with app name and version, then the release date, each on its own line,
        // as the class's server answers.
        assertTrue(text(upgrade, R.id.id_dialog_body).startsWith("赐座 v1.1\n2025年06月01日\n"));
        upgrade.findViewById(R.id.id_dialog_positive).performClick();
        // Robolectric doesn't run a started service by itself, so the intent is taken from the
        // started-service queue and handed to download().
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());

        File apk = download(service);
        assertEquals(new File(cacheDir, "cizuo_1.1.apk"), apk);
        assertArrayEquals(serverApk(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void downloadResumesAPartialFileWithRange() throws Exception {
        byte[] whole = serverApk();
        // Seeds the first 1000 bytes as cizuo_1.1.apk.temp. The result must still equal the whole
        // APK and the .temp file must be gone, so the service has to fetch only the rest and
        // append it.
        byte[] part = new byte[1000];
        System.arraycopy(whole, 0, part, 0, part.length);
        Files.write(new File(cacheDir, "cizuo_1.1.apk.temp").toPath(), part);

        File apk = download(new Intent(app, DownloadService.class).putExtra("action", APK_URL));
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
        assertFalse(new File(cacheDir, "cizuo_1.1.apk.temp").exists());
    }

    @Test
    public void aServerIgnoringRangeEndsTheDownloadAsFailed() throws Exception {
        // The server answers its images with 200 and the whole file, whatever the Range asks
        DownloadService service = Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class)
                .putExtra("action", "http://203.0.113.5/img/channel_1.png")).create().startCommand(0, 1).get();
        // This test uses the controller's startCommand, unlike download(), and waits for stopSelf
        // since no finished notification will come.
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载失败", shadowOf(shadowOf(nm).getNotification(7338)).getContentText().toString());
        // Nothing is left under the image's name after the failure.
        assertFalse(new File(cacheDir, "channel_1.png").exists());
    }

    @Test
    public void sameVersionShowsTheKeepVersionDialog() throws Exception {
        // Started on port 0 and read back through port(). It reports version 1.0, the version the
        // about page shows for the app, so the check finds nothing newer.
        ApiServer same = ApiServer.start(0, null, "1.0", "0");
        // Kept so the finally block can put the class's server back for the tests that follow.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(same.port()));
        try {
            openSettings();
            main.findViewById(R.id.rl_settings_other_version_update).performClick();
            TestSupport.waitFor(() -> dialog(main, R.string.dialog_title_keep) != null);
            assertEquals(app.getString(R.string.dialog_body_keep_version),
                    text(dialog(main, R.string.dialog_title_keep), R.id.id_dialog_body));
        } finally {
            System.setProperty("http.proxyPort", port);
            same.stop();
        }
    }

    @Test
    public void aNewerVersionDatedInAnotherFormStillOffersTheUpdate() throws Exception {
        // The data folder for the second server has the date written with slashes where the
        // default one uses dashes; the dialog must still offer v1.1 and show the date as served.
        File data = TestSupport.dataWith("|2025-06-01|", "|2025/06/01|");
        ApiServer dated = ApiServer.start(0, data, null, null);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(dated.port()));
        try {
            openSettings();
            main.findViewById(R.id.rl_settings_other_version_update).performClick();
            TestSupport.waitFor(() -> dialog(main, R.string.dialog_title_upgrade) != null);
            assertTrue(text(dialog(main, R.string.dialog_title_upgrade), R.id.id_dialog_body)
                    .startsWith("赐座 v1.1\n2025/06/01\n"));
        } finally {
            System.setProperty("http.proxyPort", port);
            dated.stop();
        }
    }

    @Test
    public void aboutUsShowsVersionAndEmailWhichOpensAMailToIt() throws Exception {
        openSettings();
        main.findViewById(R.id.rl_settings_other_about_us).performClick();
        // The click only records the intent, so the test builds SettingsAboutActivity itself from
        // it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsAboutActivity.class.getName(), next.getComponent().getClassName());

        SettingsAboutActivity about = Robolectric.buildActivity(SettingsAboutActivity.class, next).setup().get();
        TextView email = (TextView) about.findViewById(R.id.tv_about_us_email);
        // The email text is filled in later, so the test waits until it is non-empty before
        // comparing.
        TestSupport.waitFor(() -> email.getText().length() > 0);
        assertEquals("service@cizuo.example", email.getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_about_us_version)).getText().toString());

        email.performClick();
        TestSupport.settle(100);
        // Clicking the email first asks for confirmation; only the positive button starts the
        // ACTION_SENDTO mailto intent.
        Dialog ask = dialog(about, R.string.dialog_title_cantact_us);
        assertTrue(text(ask, R.id.id_dialog_body).contains("service@cizuo.example"));
        ask.findViewById(R.id.id_dialog_positive).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@cizuo.example", mail.getDataString());
    }
}
