// Stand-in for the Baidu map SDK: the smallest box holding the points given to its Builder.
package com.baidu.mapapi.model;

public class LatLngBounds {

    /**
     * Both corners are null when the Builder was given no point.
     */
    public final LatLng northeast;

    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public static class Builder {

        private double north, east, south, west;

        private boolean empty = true;

        public Builder include(LatLng point) {
            if (empty) {
                north = south = point.latitude;
                east = west = point.longitude;
                empty = false;
            } else {
                north = Math.max(north, point.latitude);
                south = Math.min(south, point.latitude);
                east = Math.max(east, point.longitude);
                west = Math.min(west, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (empty) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
