// Stand-in for the Baidu map SDK: no tiles; draws a grey placeholder with the overlays and the user's position fitted into the view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These three do nothing in this stub, whereas the SDK's MapView uses them to pause, resume
     * and release its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        canvas.drawText("地图（示意）", 10, paint.getTextSize() + 10, paint);

        List<LatLng> points = new ArrayList<LatLng>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                points.add(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                points.addAll(((Polyline) overlay).points);
            }
        }
        MyLocationData location = map.isMyLocationEnabled() ? map.getLocationData() : null;
        if (location != null) {
            points.add(new LatLng(location.latitude, location.longitude));
        }
        if (points.isEmpty()) {
            return;
        }

        // Fits the points' box into the view with a margin; a single point sits in the centre.
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng p : points) {
            north = Math.max(north, p.latitude);
            south = Math.min(south, p.latitude);
            east = Math.max(east, p.longitude);
            west = Math.min(west, p.longitude);
        }
        float margin = 40 * getResources().getDisplayMetrics().density;
        double span = Math.max(Math.max(north - south, east - west), 1e-6);
        double scale = Math.min(getWidth() - 2 * margin, getHeight() - 2 * margin) / span;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        double midLat = (north + south) / 2, midLng = (east + west) / 2;

        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    LatLng a = line.points.get(i - 1), b = line.points.get(i);
                    canvas.drawLine((float) (cx + (a.longitude - midLng) * scale), (float) (cy - (a.latitude - midLat) * scale),
                            (float) (cx + (b.longitude - midLng) * scale), (float) (cy - (b.latitude - midLat) * scale), paint);
                }
            }
        }
        paint.setColor(Color.RED);
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                canvas.drawCircle((float) (cx + (p.longitude - midLng) * scale), (float) (cy - (p.latitude - midLat) * scale), radius, paint);
            }
        }
        if (location != null) {
            paint.setColor(Color.BLUE);
            canvas.drawCircle((float) (cx + (location.longitude - midLng) * scale),
                    (float) (cy - (location.latitude - midLat) * scale), radius, paint);
        }
    }
}
