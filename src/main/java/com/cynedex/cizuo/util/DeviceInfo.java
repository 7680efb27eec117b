/*
 * Answers questions about the network, the app's own package and the device's identifiers by
 * asking Android system services one call at a time; the methods share no state and may be called
 * in any order. Each body runs inside a try, so a missing service, a missing permission or an
 * unknown package ends in false, "" or a log line instead of an exception. The three SIM and phone
 * getters reach the telephony service through one helper, and only openSettings and getChannelCode
 * log what went wrong; the rest fall back silently.
 */
package com.cynedex.cizuo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device and package facts. A value the app may not read (a missing permission throws
 * SecurityException) or the device does not have comes back as "" or null; nothing here throws.
 */
public class DeviceInfo {

    /**
     * True when there is an active network and it is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null service or a SecurityException from lacking the network-state permission is
        // caught below and reported as no network.
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network at all, which also gives false.
            return info != null && info.isAvailable();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask for no extra package data; the versionName field may itself be null, and
            // that null is returned unchanged.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /**
     * Opens the system's network settings; the context may be the application's.
     */
    public static void openSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            // Starting an activity from a context that is not an activity needs a new task, which
            // is why the application context works here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // The case where no activity handles the action is a RuntimeException, so it is only
            // logged.
            LogHelper.log(DeviceInfo.class, "settings not opened: " + e);
        }
    }

    /**
     * The distribution channel: the manifest meta-data "CHANNEL_CODE", or "" without it.
     */
    public static String getChannelCode(Context context) {
        try {
            // Without GET_META_DATA the returned info carries no metaData bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL_CODE") != null) {
                // get plus String.valueOf rather than getString, because a numeric manifest value
                // is stored as an Integer: a value of 1001 comes back as "1001".
                return String.valueOf(info.metaData.get("CHANNEL_CODE"));
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LogHelper.log(DeviceInfo.class, "no channel code: " + e);
        }
        return "";
    }

    /**
     * The IMEI.
     */
    public static String getDeviceId(Context context) {
        try {
            // A missing phone-state permission throws SecurityException here, which turns into "".
            return telephony(context).getDeviceId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The IMSI.
     */
    public static String getSubscriberId(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getSimSerialNumber(Context context) {
        try {
            return telephony(context).getSimSerialNumber();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The Wi-Fi MAC address.
     */
    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service is taken from the application context so it is not bound to an
            // activity's context.
            WifiManager manager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // A null connection info throws NullPointerException, which is caught like the rest.
            return manager.getConnectionInfo().getMacAddress();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The three telephony getters share this; a null result is absorbed by their catch blocks.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
