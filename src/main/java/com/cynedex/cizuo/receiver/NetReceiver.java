/*
 * Keeps the shared AppFlags.networkAvailable flag in step with device connectivity. On each
 * connectivity-change broadcast it asks ConnectivityManager for the active network. It sets the
 * flag true and logs the type name when that network exists and is available, and otherwise sets
 * it false and logs the loss.
 */
package com.cynedex.cizuo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cynedex.cizuo.AppFlags;
import com.cynedex.cizuo.util.LogHelper;

/**
 * 描述：网络接口接收器类
 */

public class NetReceiver extends BroadcastReceiver {

	private ConnectivityManager connectivityManager;
	private NetworkInfo info;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored and leave the flag unchanged.
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			 connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = connectivityManager.getActiveNetworkInfo();
			// getActiveNetworkInfo gives null when no network is active, so null is tested first.
			if(info != null && info.isAvailable()) {
				String name = info.getTypeName();
				LogHelper.log(NetReceiver.class, "当前网络名称："+name);
				AppFlags.networkAvailable = true;
			} else {
				AppFlags.networkAvailable = false;
				LogHelper.log(NetReceiver.class, "当前没有可用网络");
			}
		}
	}

}
