package com.cynedex.cizuo.ui.base;

/**
 * Button callbacks for ConfirmDialog. The dialog dismisses itself after either callback returns.
 */
public interface ActionListener {

    void onNegative();
    void onPositive();
}
