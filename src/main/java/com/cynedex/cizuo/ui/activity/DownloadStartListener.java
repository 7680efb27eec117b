/*
 * Starts the service through the activity's application context rather than through the activity
 * itself.
 */
package com.cynedex.cizuo.ui.activity;

import android.content.Intent;

import com.cynedex.cizuo.service.DownloadService;
import com.cynedex.cizuo.ui.base.ConfirmDialog;

/**
 * On confirm, starts DownloadService with the given apkUrl in the "action" extra; cancel
 * does nothing.
 */
class DownloadStartListener implements ConfirmDialog.ActionListener {
    final MainActivity activity;
    final String apkUrl;

    DownloadStartListener(MainActivity activity, String apkUrl) {
        this.activity = activity;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.setClass(activity.appContext, DownloadService.class);
        // The URL travels under the extra key "action", which DownloadService has to read by that
        // name.
        intent.putExtra("action", apkUrl);
        activity.appContext.startService(intent);
    }
}
