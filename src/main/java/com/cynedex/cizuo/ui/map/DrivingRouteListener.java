/*
 * Handles driving-route results for BaiduMapFragment and ignores walking and transit results.
 * Every driving result first clears everything on the map. On success it draws the first route
 * line through a DrivingRouteOverlay and fits the view to its markers; an ambiguous-address error
 * is only logged.
 */
package com.cynedex.cizuo.ui.map;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cynedex.cizuo.util.FileLogger;

class DrivingRouteListener implements OnGetRoutePlanResultListener {

	final BaiduMapFragment fragment;

	DrivingRouteListener(BaiduMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		this.fragment.baiduMap.clear();
		// Any failure shows the toast. A null result stops here, while a non-null error falls
		// through to the checks below, where only the ambiguous-address case does more.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this.fragment.getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			if (result == null) {
				return;
			}
		}

		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			FileLogger.logError("起终点或途经点地址有岐义，通过getSuggestAddrInfo接口获取建议查询信息");
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first of the returned route lines is drawn; the others are ignored.
			DrivingRouteLine drivingRouteLine = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(this.fragment.baiduMap);
			overlay.setData(drivingRouteLine);
			overlay.drawOverlays();
			overlay.zoomToMarkers();
		}
	}
}
