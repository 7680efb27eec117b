package com.cynedex.cizuo.util;

import android.util.Log;

import com.cynedex.cizuo.WPApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and appends the same line to log/app.log in the app's files folder. The file is
 * skipped while there is no application (JVM tests); nothing here throws.
 */
public class FileLogger {

    private static final String TAG = "FileLogger";

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
        append("D", msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
        append("E", msg);
    }

    /**
     * Synchronized because network and download threads log too.
     */
    private static synchronized void append(String level, String msg) {
        WPApplication app = WPApplication.getInstance();
        if (app == null) {
            return;
        }
        try {
            File dir = new File(app.getFilesDir(), "log");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileWriter writer = new FileWriter(new File(dir, "app.log"), true);
            try {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                writer.write(time + " " + level + " " + msg + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "log file not written", e);
        }
    }
}
