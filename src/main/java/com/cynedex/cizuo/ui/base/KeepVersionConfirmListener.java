/*
 * Backs the keep-version dialog shown when the server reports no newer version; neither button
 * triggers any action.
 */
package com.cynedex.cizuo.ui.base;

class KeepVersionConfirmListener implements ConfirmDialog.ActionListener {

    final SettingsFragment settingsFragment;

    KeepVersionConfirmListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCancel() {
        // 什么都不用做
    }

    @Override
    public void onConfirm() {
        // 无论用户点击什么，什么都不用做
    }

}
