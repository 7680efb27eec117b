// Stand-in for the Baidu map SDK's initialiser: the stand-in map needs no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Does nothing: the stand-in map needs no native libraries or key check.
     */
    public static void initialize(Context context) {
    }
}
