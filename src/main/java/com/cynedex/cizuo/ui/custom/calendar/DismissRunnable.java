/*
 * Closes the given calendar dialog when run, posted after a day click.
 */
package com.cynedex.cizuo.ui.custom.calendar;

class DismissRunnable implements Runnable {

    final CalendarDialogFragment dialog;

    DismissRunnable(CalendarDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
