// Stand-in for the Baidu map SDK: one driving route, its ends, steps and length.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine {

    RouteNode starting;

    RouteNode terminal;

    List<DrivingStep> steps;

    int distance;

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    /**
     * Length in metres.
     */
    public int getDistance() {
        return distance;
    }

    public static class DrivingStep {

        List<LatLng> wayPoints;

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
