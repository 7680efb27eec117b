/*
 * Base for a group of overlays on one BaiduMap. Subclasses supply the options; drawOverlays
 * removes what this instance added earlier, adds each option and keeps the returned Overlay
 * handles. clearOverlays removes only those handles and leaves other map content alone, and
 * zoomToMarkers fits the view around the markers among them. Click handling for markers and
 * polylines is left to subclasses.
 */
package com.cynedex.cizuo.ui.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMap.OnPolylineClickListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类提供一个能够显示和管理多个Overlay的基类
 */
public abstract class OverlayManager implements OnMarkerClickListener, OnPolylineClickListener {

	BaiduMap baiduMap = null;
	private List<OverlayOptions> optionList = null;
	List<Overlay> overlays = null;

    public OverlayManager(BaiduMap map) {
        this.baiduMap = map;
        // The field initializers set both lists to null, so these branches always run and create
        // empty lists.
        if (optionList == null) {
            optionList = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

	/**
	 * 覆写此方法以设置自定义的Overlay
	 */
    public abstract List<OverlayOptions> getOverlayOptions();

	/**
	 * 将所有Overlay 添加到地图上
	 */
	public final void drawOverlays() {
		if (baiduMap == null)
			return;

		// Clearing first means a second drawOverlays call replaces the earlier overlays instead of
		// stacking duplicates.
		clearOverlays();

		List<OverlayOptions> overlayOptions = getOverlayOptions();
		if (overlayOptions != null) {
			optionList.addAll(getOverlayOptions());
		}

		// For example, three options yield three overlays, stored in the same order as the
		// options.
		for (OverlayOptions option : optionList) {
			overlays.add(baiduMap.addOverlay(option));
		}
	}

    /**
     * 将所有Overlay 从 地图上清除
     */
    public final void clearOverlays() {
        if (baiduMap == null)
            return;
        for (Overlay o : overlays) {
        	o.remove();
        }
        optionList.clear();
        overlays.clear();
    }

   /**
    * Returns without moving the view when nothing has been drawn. Only Marker overlays widen the
    * bounds, so polylines between them are not considered.
    */
   public void zoomToMarkers() {
        if (baiduMap == null || overlays.size() <= 0)
            return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                builder.include(((Marker ) o).getPosition());
            }
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
