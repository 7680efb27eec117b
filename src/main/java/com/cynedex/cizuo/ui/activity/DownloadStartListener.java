package com.cynedex.cizuo.ui.activity;

import android.content.Intent;

import com.cynedex.cizuo.service.DownloadService;
import com.cynedex.cizuo.ui.base.ConfirmDialog;

/**
 * On confirm, starts DownloadService with the given action string in the "action" extra; cancel
 * does nothing.
 */
class DownloadStartListener implements ConfirmDialog.ActionListener {
    final MainActivity activity;
    final String action;

    DownloadStartListener(MainActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.setClass(activity.appContext, DownloadService.class);
        intent.putExtra("action", action);
        activity.appContext.startService(intent);
    }
}
