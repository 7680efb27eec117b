package com.cynedex.cizuo.ui.dialog;

/**
 * Button callbacks for CommonDialog. The dialog dismisses itself after either callback returns.
 */
public interface DialogActionListener {

    void onNegative();
    void onPositive();
}
