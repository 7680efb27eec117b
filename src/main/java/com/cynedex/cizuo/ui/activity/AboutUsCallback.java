/*
 * Shows the about screen once the about-us request returns; a failure leaves the screen unchanged.
 */
package com.cynedex.cizuo.ui.activity;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.DeviceInfo;
import com.cynedex.cizuo.vo.AboutUs;

class AboutUsCallback implements ResultCallback {
    final SettingsAboutActivity activity;

    AboutUsCallback(SettingsAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        showAboutUs((AboutUs) object);
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    public void showAboutUs(AboutUs aboutUs) {
        if (aboutUs != null) {
            // The version comes from the installed app, not from the response; only the contact
            // text uses aboutUs.
            activity.versionText.setText(DeviceInfo.getVersionName(activity));
            activity.emailText.setText(aboutUs.getContactUs());
        }
    }
}
