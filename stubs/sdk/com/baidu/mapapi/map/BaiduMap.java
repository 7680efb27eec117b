// Stand-in for the Baidu map SDK: the state of one MapView (overlays, my-location layer, status), with getters for tests.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    /**
     * Redrawn on every change.
     */
    private final MapView view;

    private final List<Overlay> overlays = new ArrayList<Overlay>();

    private boolean myLocationEnabled;

    private MyLocationData myLocationData;

    private MyLocationConfiguration myLocationConfiguration;

    private MapStatus mapStatus;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    public void setMapStatus(MapStatusUpdate update) {
        // A bounds update here keeps the previous zoom, or 12 when there is none, through
        // MapStatusUpdate.apply, whereas the SDK picks a zoom that fits the box.
        this.mapStatus = update.apply(mapStatus);
    }

    /**
     * The overlays on the map, oldest first.
     */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    /**
     * Null until the first setMapStatus.
     */
    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }
}
