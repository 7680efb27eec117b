/*
 * On confirm, opens a mail composer addressed to the contact on the about screen, with a preset
 * subject and body; cancel does nothing.
 */
package com.cynedex.cizuo.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.cynedex.cizuo.ui.base.ConfirmDialog;

class EmailFeedbackListener implements ConfirmDialog.ActionListener {
    final SettingsAboutActivity activity;

    EmailFeedbackListener(SettingsAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        Intent data = new Intent(android.content.Intent.ACTION_SENDTO);
        // The address is read from the text view, so it is whatever the view shows at the moment
        // of confirming.
        data.setData(Uri.parse("mailto:" + activity.emailText.getText()));
        data.putExtra(android.content.Intent.EXTRA_SUBJECT, "这是标题");
        data.putExtra(android.content.Intent.EXTRA_TEXT, "这是内容");
        activity.startActivity(data);
    }
}
