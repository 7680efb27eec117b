// Stand-in for the Baidu map SDK: the answer to a driving route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {

    List<DrivingRouteLine> routeLines;

    /**
     * Holds one line when error is NO_ERROR, otherwise null.
     */
    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
