/*
 * Opens a channel's purchase page when a channel is clicked. It turns the channel address into a
 * full web address and packs it with the channel name and a loading message into an Extras object
 * under "wpw_extras". It then starts ChannelBuyActivity from the context of the adapter reached
 * through the RoundSelectListener host.
 */
package com.cynedex.cizuo.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.cynedex.cizuo.cinemachannel.ChannelClickCallback;
import com.cynedex.cizuo.ui.activity.ChannelBuyActivity;
import com.cynedex.cizuo.vo.Channel;
import com.cynedex.cizuo.vo.Extras;

class ChannelBuyListener implements ChannelClickCallback {

    final RoundSelectListener host;

    ChannelBuyListener(RoundSelectListener host) {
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
        extras.setWebUrlName(channel.getChannelName());
        extras.setWebLoadingText("正在跳转到 " + channel.getChannelName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras", extras);
        Intent intent = new Intent();
        intent.setClass(host.adapter.context, ChannelBuyActivity.class);
        intent.putExtras(bundle);
        // The new-task flag lets startActivity work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.adapter.context.startActivity(intent);
    }
}
