/*
 * Receives the position and channel of a tapped channel row.
 */
package com.cynedex.cizuo.cinemachannel;

import com.cynedex.cizuo.vo.Channel;

public interface ChannelClickCallback {
    void onChannelClick(int position,Channel channel);
}
