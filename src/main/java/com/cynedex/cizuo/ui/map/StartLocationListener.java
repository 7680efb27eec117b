/*
 * On each non-null fix, starts a driving-route search from the user's position to the cinema
 * through the fragment's routeSearch. The result goes to the DrivingRouteListener set in
 * searchRoute. Because the client keeps delivering fixes, a new search is issued on every fix.
 */
package com.cynedex.cizuo.ui.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;

class StartLocationListener implements BDLocationListener {
	final BaiduMapFragment fragment;

	StartLocationListener(BaiduMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is skipped, so no search is started for it.
		if (null != location) {
			LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			PlanNode start = PlanNode.withLocation(myLatLng);
			PlanNode end = PlanNode.withLocation(this.fragment.getCinemaLatLng());
			this.fragment.routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(start).to(end));
		}
	}
}
