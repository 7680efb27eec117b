/*
 * Turns the server's version reply into the text of an upgrade dialog, or into the keep-version
 * dialog when the reply's version equals "Same". The upgrade text holds a version line, the
 * release date, a blank line, a change-log heading and the log entries. That text goes, together
 * with the download URL, to SettingsFragment.showUpdateDialog. A failed fetch is ignored.
 */
package com.cynedex.cizuo.ui.base;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.VersionInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取版本信息
 */
class SettingsVersionCallback implements ResultCallback {

    final SettingsFragment settingsFragment;

    SettingsVersionCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    /**
     * 根据服务端返回的信息，处理是否升级
     */
    public void handleVersionInfo(VersionInfo info) {
        if (!"Same".equals(info.getVersion())) {
            StringBuilder sb = new StringBuilder(256);
            sb.append("赐座" + " v" + info.getVersion() + "\n");
            Date releaseDate = null;
            try {
                // The server date comes as yyyy-MM-dd and is shown as yyyy年MM月dd日; a date in
                // another form is shown as sent.
                releaseDate = new SimpleDateFormat("yyyy-MM-dd").parse(info.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            sb.append((releaseDate != null ? dateFormat.format(releaseDate) : info.getDate()) + "\n");
            sb.append("\n");
            sb.append("更新日志:\n");
            // 更新日志各条以"[#]"分隔
            String[] msg = info.getMsg().split("\\[#]");
            for (int i = 0; i < msg.length; i++) {
                sb.append(msg[i]);
                if (i != (msg.length - 1)) {
                    sb.append("\n");
                }
            }
            settingsFragment.showUpdateDialog(sb.toString(), info.getUrl());
        } else {
            settingsFragment.showKeepVersionDialog();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a VersionInfo. A null reaches handleVersionInfo and fails at
        // info.getVersion().
        VersionInfo info = (VersionInfo) result;
        handleVersionInfo(info);
    }

    @Override
    public void onFailure(String message) {

    }

}
