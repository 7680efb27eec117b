package com.cynedex.cizuo.ui.map;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

	/**
	 * Each call creates and starts a separate LocationClient bound to the given listener, with GPS
	 * enabled and a 5000 ms scan span. The client is returned so that its owner can stop it.
	 */
	public static final LocationClient requestLocation(Context context, BDLocationListener listener) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setPriority(2);
		option.setPriority(1);
		option.setScanSpan(5000);
		option.disableCache(true);// 禁止启用缓存定位

		LocationClient locationClient = new LocationClient(context);
		locationClient.registerLocationListener(listener);
		locationClient.setLocOption(option);
		locationClient.start();
		return locationClient;
	}
}
