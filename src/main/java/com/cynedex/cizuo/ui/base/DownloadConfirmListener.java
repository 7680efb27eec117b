/*
 * Starts a download through DownloadService when the user confirms the upgrade dialog that
 * SettingsFragment.showUpdateDialog builds; cancelling does nothing.
 */
package com.cynedex.cizuo.ui.base;

import android.content.Intent;

import com.cynedex.cizuo.service.DownloadService;

class DownloadConfirmListener implements ConfirmDialog.ActionListener {

    final SettingsFragment settingsFragment;
    final String downloadUrl;

    DownloadConfirmListener(SettingsFragment settingsFragment, String downloadUrl) {
        this.settingsFragment = settingsFragment;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onCancel() {
        // 什么都不用做
    }

    @Override
    public void onConfirm() {
        Intent service = new Intent();
        service.setClass(settingsFragment.getActivity(), DownloadService.class);
        // The URL is passed under the extra key "action", so the receiving service has to read
        // that key to get the address. getActivity() must be non-null when the confirm button
        // fires.
        service.putExtra("action", downloadUrl);
        settingsFragment.getActivity().startService(service);
    }

}
