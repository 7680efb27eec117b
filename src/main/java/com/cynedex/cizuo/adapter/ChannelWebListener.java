/*
 * Opens ChannelBuyActivity for a channel clicked in the cinema-film list. It completes the channel
 * address, takes the page title and loading text from string resources, and starts the activity
 * from the CinemaFilmAdapter's context.
 */
package com.cynedex.cizuo.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.cinemachannel.ChannelClickCallback;
import com.cynedex.cizuo.ui.activity.ChannelBuyActivity;
import com.cynedex.cizuo.vo.Channel;
import com.cynedex.cizuo.vo.Extras;

class ChannelWebListener implements ChannelClickCallback {

    final CinemaFilmAdapter host;

    ChannelWebListener(CinemaFilmAdapter host) {
        this.host = host;
    }

    @Override
    public void onChannelClick(int position, Channel channel) {
        String htmlUrl = channel.getChannelUrl();
        String h5Url = "http://" + htmlUrl;
        boolean alreadyHttp = htmlUrl.startsWith("http://") || htmlUrl.startsWith("https://");
        if (alreadyHttp) {
            h5Url = htmlUrl;
        }
        Extras extras = new Extras();
        extras.setWebUrl(h5Url);
        // The title is the channel name followed by web_title_text, while the loading text puts
        // its resource text before the name.
        extras.setWebUrlName(channel.getChannelName() + host.context.getString(R.string.web_title_text));
        extras.setWebLoadingText(host.context.getString(R.string.web_Loading_text_channel_buy) + channel.getChannelName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras", extras);
        Intent intent = new Intent();
        intent.setClass(host.context, ChannelBuyActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.context.startActivity(intent);
    }
}
