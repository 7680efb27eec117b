/*
 * Callback reporting a toggle's new state, true when switched on.
 */
package com.cynedex.cizuo.ui.custom;

public interface ToggleListener {
    void onToggle(boolean isOn);
}
