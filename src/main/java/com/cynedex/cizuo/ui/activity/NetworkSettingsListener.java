/*
 * On confirm, opens settings through DeviceInfo with the application context; cancel does nothing.
 */
package com.cynedex.cizuo.ui.activity;

import com.cynedex.cizuo.ui.base.ConfirmDialog;
import com.cynedex.cizuo.util.DeviceInfo;

class NetworkSettingsListener implements ConfirmDialog.ActionListener {
    final MainActivity activity;

    NetworkSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        DeviceInfo.openSettings(activity.appContext);
    }
}
