// Stand-in for the Baidu map SDK: a change of the map status, either a whole status or a box to fit.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    private final MapStatus status;

    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /**
     * A bounds update centres on the box and keeps the current zoom (12 when there is none); an
     * empty box keeps the current centre.
     */
    MapStatus apply(MapStatus current) {
        if (status != null) {
            return status;
        }
        LatLng target = current == null ? null : current.target;
        if (bounds.northeast != null) {
            target = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                    (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        }
        return new MapStatus(target, current == null ? 12 : current.zoom, bounds);
    }
}
