// Stand-in for the TalkingData analytics SDK: it collects and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /**
     * Does nothing: there is no analytics service to start.
     */
    public static void init(Context context) {
    }

    /**
     * Does nothing; in particular it installs no uncaught-exception handler.
     */
    public static void setReportUncaughtExceptions(boolean report) {
    }
}
