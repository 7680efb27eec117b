package com.cynedex.cizuo.ui.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.cynedex.cizuo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线的Overlay: a line through the route's way points plus a marker at each end.
 */
public class DrivingRouteOverlay extends OverlayManager {

	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap map) {
		super(map);
	}

	public void setData(DrivingRouteLine line) {
		this.routeLine = line;
	}

	/**
	 * Builds new options from routeLine on every call, so the two calls made by drawOverlays give
	 * the same overlays. Without way points the line runs straight from start to end.
	 */
	@Override
	public List<OverlayOptions> getOverlayOptions() {
		LatLng start = routeLine.getStarting().getLocation();
		LatLng end = routeLine.getTerminal().getLocation();

		List<LatLng> points = new ArrayList<LatLng>();
		for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
			points.addAll(step.getWayPoints());
		}
		if (points.isEmpty()) {
			points.add(start);
			points.add(end);
		}

		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		options.add(new PolylineOptions().points(points).width(10).color(0xAA2E7BE6));
		options.add(new MarkerOptions().position(start)
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_blue)));
		options.add(new MarkerOptions().position(end)
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_blue)));
		return options;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
