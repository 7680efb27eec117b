package com.cynedex.cizuo;

import com.cynedex.cizuo.cache.DatabaseManager;
import com.cynedex.cizuo.cache.DatabaseRecords;
import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.Channel;

import java.util.List;

/**
 * Deletes all stored channels before inserting the loaded list, then stores the time of the
 * refresh so onCreate skips further refreshes within the hour. A failure is only logged to file,
 * and the existing rows are kept.
 */
class ChannelListCallback implements ResultCallback {

    final WPApplication app;

    ChannelListCallback(WPApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(Object data) {
        onChannelsLoaded((List) data);
    }

    @Override
    public void onFailure(String errors) {
        FileLogger.logError("initChannels onFailed:" + errors);
    }

    public void onChannelsLoaded(List channels) {
        DatabaseManager.getInstance().delete(Channel.class, null, null);
        DatabaseRecords.insertChannels(channels);
        app.prefs.setRefreshChannelTime(System.currentTimeMillis());
    }
}
