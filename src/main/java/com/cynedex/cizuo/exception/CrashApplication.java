/*
 * Installs the crash handler once the base application has set up, and then uploads crash logs
 * left from earlier runs; init must come first.
 */
package com.cynedex.cizuo.exception;

import com.cynedex.cizuo.WPApplication;

public class CrashApplication extends WPApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // 注册CrashHandler
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // 发送以前没发送的报告
        crashHandler.sendPreviousReports();
    }
}
