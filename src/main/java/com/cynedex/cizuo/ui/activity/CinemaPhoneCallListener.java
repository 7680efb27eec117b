/*
 * On confirm, opens the cinema's phone number with a view intent; cancel does nothing.
 */
package com.cynedex.cizuo.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.cynedex.cizuo.ui.base.ConfirmDialog;

class CinemaPhoneCallListener implements ConfirmDialog.ActionListener {
    final CinemaActivity activity;

    CinemaPhoneCallListener(CinemaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        String phoneNumber = activity.cinema.getPhone();
        // A bare number gets the tel: prefix so Uri.parse yields a tel URI; one already prefixed
        // is kept as is.
        if (!phoneNumber.startsWith("tel:")) {
            phoneNumber = "tel:" + phoneNumber;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(phoneNumber));
        activity.startActivity(intent);
    }
}
