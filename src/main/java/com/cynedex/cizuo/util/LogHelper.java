package com.cynedex.cizuo.util;

import android.util.Log;

public class LogHelper {

    /**
     * Debug log tagged with the class's simple name. A null class or message is allowed.
     */
    public static void log(Class<?> cls, String msg) {
        String tag = cls == null ? "LogHelper" : cls.getSimpleName();
        Log.d(tag, String.valueOf(msg));
    }
}
