/*
 * Shows the crash notice as a long toast from a new thread. The thread prepares its own Looper,
 * and loop then keeps that thread alive while the toast shows.
 */
package com.cynedex.cizuo.exception;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {
    /**
     * Handler whose context is used to show the toast.
     */
    private final CrashHandler crashHandler;

    ToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.context, "很抱歉，程序出现异常，即将退出!", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
