/*
 * Marks the startup config as posted once a load succeeds, which stops WPApplication.refreshConfig
 * from fetching it again; a failure leaves the flag false.
 */
package com.cynedex.cizuo;

import com.cynedex.cizuo.cinemachannel.ResultCallback;

class ConfigCallback implements ResultCallback {

    final WPApplication app;

    ConfigCallback(WPApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(Object data) {
        onConfigLoaded((String) data);
    }

    @Override
    public void onFailure(String errors) {

    }

    public void onConfigLoaded(String config) {
        app.prefs.setPostDeviceIdForPromotion(true);
    }

}
