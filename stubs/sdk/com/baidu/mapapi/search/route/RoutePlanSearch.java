// Stand-in for the Baidu map SDK: plans a driving route as the straight way between its two ends, answered on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    private boolean destroyed;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * The route runs from the start node to the end node in one step; a node without a location
     * gives RESULT_NOT_FOUND. Does nothing once destroyed, and an answer still pending then is
     * dropped.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = option.from.location;
        LatLng to = option.to.location;
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
            step.wayPoints = Arrays.asList(from, to);
            DrivingRouteLine line = new DrivingRouteLine();
            line.starting = RouteNode.location(from);
            line.terminal = RouteNode.location(to);
            line.steps = Collections.singletonList(step);
            line.distance = (int) Math.round(haversine(from, to));
            result.routeLines = Collections.singletonList(line);
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * Great-circle distance in metres.
     */
    private static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
