/*
 * Shows a map for the one cinema passed in under the "wpw_extras" argument. On each resume it
 * takes one of two paths. If either coordinate is empty, a location client with MyLocationListener
 * centres the map on the user. If both are present, a client with StartLocationListener turns each
 * fix into a driving-route search to the cinema, whose result DrivingRouteListener draws. The
 * listeners reach back into the package fields baiduMap, markerIcon and routeSearch, and
 * routeSearch exists only between onStart and onStop.
 */
package com.cynedex.cizuo.ui.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.ui.base.BaseFragment;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;

public class BaiduMapFragment extends BaseFragment {

	private MapView mapView;
	BaiduMap baiduMap;

	BitmapDescriptor markerIcon;

	RoutePlanSearch routeSearch;

	/**
	 * The client onResume starts; onPause stops it, so its periodic fixes end with the screen.
	 */
	private LocationClient locationClient;

	private Cinema cinema;

	/**
	 * Parses the cinema's text coordinates. Only the route path reaches this, after onResume found
	 * both strings non-empty, but a non-numeric string still throws NumberFormatException.
	 */
	final LatLng getCinemaLatLng() {
		double lat = Double.parseDouble(cinema.getLat());
		double lng = Double.parseDouble(cinema.getLng());
		return new LatLng(lat, lng);
	}

	/**
	 * The key must match the one onCreate reads back.
	 */
	public static BaiduMapFragment newInstance(Extras extras) {
		BaiduMapFragment fragment = new BaiduMapFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("wpw_extras", extras);
		fragment.setArguments(arguments);
		return fragment;
	}

	private void searchRoute() {
		// The result listener is set before location starts, so a search started by the first fix
		// already has somewhere to deliver its result.
		routeSearch.setOnGetRoutePlanResultListener(new DrivingRouteListener(this));
		locationClient = LocationHelper.requestLocation(getContext(), new StartLocationListener(this));// 定位完成时开启路线搜索
	}

	private void locateUser() {
		locationClient = LocationHelper.requestLocation(getContext(), new MyLocationListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Extras extras = (Extras) getArguments().getSerializable("wpw_extras");
		cinema = extras.getCinema();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		View contentView = layoutInflater.inflate(R.layout.layout_baidu_map, container, false);
		mapView = (MapView) contentView.findViewById(R.id.id_map_view);
		baiduMap = mapView.getMap();
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		locationClient.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// For example, lat "31.2" with lng "" gives true, so only the user's position is shown and
		// no route is searched.
		boolean notGiveGeo = TextUtils.isEmpty(cinema.getLng()) || TextUtils.isEmpty(cinema.getLat());
		if (notGiveGeo) {
			locateUser();
		} else {
			searchRoute();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A fresh instance is made on every start because onStop destroys the previous one.
		routeSearch = RoutePlanSearch.newInstance();
	}

	@Override
	public void onStop() {
		super.onStop();
		routeSearch.destroy();
	}
}
