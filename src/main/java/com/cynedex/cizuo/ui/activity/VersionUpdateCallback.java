/*
 * Builds the text of the update dialog from a version check result and hands it, with the download
 * URL, to the activity. Only a forced update whose version is not "Same" shows a dialog; anything
 * else is ignored, as are failures.
 */
package com.cynedex.cizuo.ui.activity;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.VersionInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class VersionUpdateCallback implements ResultCallback {
    final MainActivity activity;

    VersionUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        showUpdateDialog((VersionInfo) object);
    }

    @Override
    public void onFailure(String errorMsg) {}

    public void showUpdateDialog(VersionInfo versionInfo) {
        String isForced = versionInfo.getForced();
        // Both checks compare strings, so forced must be exactly "1".
        if ("1".equals(isForced) && !"Same".equals(versionInfo.getVersion())) {
            StringBuilder message = new StringBuilder(256);
            // The header is the fixed title, " v" and the version, followed by the date line.
            message.append("赐座" + " v" + versionInfo.getVersion() + "\n");
            SimpleDateFormat dateFormatInput = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = dateFormatInput.parse(versionInfo.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reformats the yyyy-MM-dd input into Chinese year/month/day form for display; a date
            // in another form is shown as sent.
            SimpleDateFormat dateFormatOutput = new SimpleDateFormat("yyyy年MM月dd日");
            String outputDate = date != null ? dateFormatOutput.format(date) : versionInfo.getDate();
            message.append(outputDate + "\n");
            message.append("\n");
            message.append("更新日志:\n");
            String msg = versionInfo.getMsg();
            // The change log is split on the literal "[#]" and its pieces are joined with
            // newlines, with none after the last; "a[#]b" becomes two lines.
            final String[] logArray = msg.split("\\[#]");
            for (int i = 0; i < logArray.length; i++) {
                message.append(logArray[i]);
                if (i != logArray.length - 1) {
                    message.append("\n");
                }
            }
            activity.showUpgradeDialog(message.toString(), versionInfo.getUrl());
        }
    }
}
