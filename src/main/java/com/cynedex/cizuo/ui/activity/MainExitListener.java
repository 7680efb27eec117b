/*
 * On confirm, saves the current config, resets mode flags and releases cached data before
 * finishing the activity; cancel leaves the app open.
 */
package com.cynedex.cizuo.ui.activity;

import com.cynedex.cizuo.DataCache;
import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.ui.base.ConfirmDialog;

class MainExitListener implements ConfirmDialog.ActionListener {
    final MainActivity activity;

    MainExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        AppConfig.save(AppConfig.current);
        WPApplication.resetModeFlags();
        DataCache.release();
        activity.finish();
    }
}
