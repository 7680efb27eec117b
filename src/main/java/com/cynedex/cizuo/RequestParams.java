/*
 * Builds request data: a device-report address with its query, and a fresh map of the credential,
 * source and version fields sent with requests.
 */
package com.cynedex.cizuo;

import android.content.Context;

import com.cynedex.cizuo.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    /**
     * Values are appended as given, with no encoding; deviceId abc and ip x end the query with
     * devid=abc&from=2&ip=x.
     */
    public static String buildDeviceUrl(String deviceId, String ip) {
        final StringBuffer url = new StringBuffer();
        url.append("http://www.ticketsite.example/interface/device/up").append("?")
                .append("devid=").append(deviceId).append("&from=").append(2).append("&ip=")
                .append(ip);

        return url.toString();
    }

    /**
     * Returns a new map on each call, so a caller may add fields without affecting other callers.
     */
    public static Map buildCommonParams(Context context) {
        Map params = new HashMap();
        params.put("UserName", "YOUR_USERNAME");
        params.put("UserPwd", "YOUR_PASSWORD");
        params.put("Source", "Android");
        params.put("Version", DeviceInfo.getVersionName(context));

        return params;
    }
}
