package com.cynedex.cizuo.util;

import com.cynedex.cizuo.ui.base.ActionListener;
import com.cynedex.cizuo.ui.base.ConfirmDialog;

/**
 * Passes ConfirmDialog's button callbacks to a ConfirmDialog.ActionListener: negative to onCancel,
 * positive to onConfirm.
 */
class ConfirmActionAdapter implements ActionListener {

    final ConfirmDialog.ActionListener listener;

    ConfirmActionAdapter(ConfirmDialog.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNegative() {
        listener.onCancel();
    }

    @Override
    public void onPositive() {
        listener.onConfirm();
    }
}
