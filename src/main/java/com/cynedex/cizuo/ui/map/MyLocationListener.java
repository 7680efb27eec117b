/*
 * Turns each location fix into the map's my-location display. The fix's radius becomes the
 * accuracy, and the direction is fixed at 0. The layer uses the blue marker icon, which is stored
 * on the fragment's markerIcon. The view is then centred on the fix at zoom 15.
 */
package com.cynedex.cizuo.ui.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cynedex.cizuo.R;

class MyLocationListener implements BDLocationListener {

	final BaiduMapFragment fragment;

	MyLocationListener(BaiduMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		fragment.baiduMap.setMyLocationEnabled(true);
		
		MyLocationData locData = new MyLocationData.Builder()
		.accuracy(location.getRadius())
		.direction(0f)// 设置方向
		.latitude(location.getLatitude())
		.longitude(location.getLongitude()).build();
		
		fragment.baiduMap.setMyLocationData(locData);
		
		// The descriptor is rebuilt on every fix and overwrites the fragment's previous one.
		fragment.markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_blue);
		MyLocationConfiguration configuration = new MyLocationConfiguration(
				LocationMode.NORMAL, true, fragment.markerIcon);
		
		fragment.baiduMap.setMyLocationConfigeration(configuration);
		
		// With LocationHelper's 5000 ms scan span this runs repeatedly, so each new fix pulls the
		// view back to the user even after panning.
		LatLng cur = new LatLng(location.getLatitude(), location.getLongitude());
		MapStatus init = new MapStatus.Builder().target(cur).zoom(15).build();
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(init);
		fragment.baiduMap.setMapStatus(update);
	}
}
