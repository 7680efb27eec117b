/*
 * Opens CinemaActivity for a fixed cinema, taps its address row, builds the MapActivity that
 * starts, and inspects the Baidu map's state. When the cinema has coordinates, the map must show a
 * route polyline and two markers and be fitted to them. Without coordinates it must show only the
 * user's located position. Each test chains openCinema, openMap and map in that order.
 */
package com.cynedex.cizuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.TestSupport;
import com.cynedex.cizuo.ui.activity.CinemaActivity;
import com.cynedex.cizuo.ui.map.MapActivity;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job: the cinema's address row opens the map with a driving route from the located position
 * (116.404,39.915, set by the pom) to the cinema, or with the user's position alone.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    /** CinemaActivity for server cinema 1001 as a cinema search hands it on; lng and lat may be null. */
    private static CinemaActivity openCinema(String lng, String lat) throws Exception {
        Cinema cinema = new Cinema();
        cinema.setId("1001");
        cinema.setCinemaName("王府井星光影城");
        cinema.setCinemaAddress("东城区王府井大街88号5层");
        cinema.setPhone("010-65120001");
        cinema.setLng(lng);
        cinema.setLat(lat);
        Extras extras = new Extras();
        extras.setCinema(cinema);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras", extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaActivity.class);
        intent.putExtras(bundle);
        // The cinema travels as Serializable Extras under wpw_extras, the same key a search result
        // uses to hand a cinema on.
        CinemaActivity activity = Robolectric.buildActivity(CinemaActivity.class, intent).setup().get();
        TestSupport.settle(200);
        return activity;
    }

    /** Taps the address row and opens the MapActivity it starts. */
    private static MapActivity openMap(CinemaActivity cinemaActivity) throws Exception {
        cinemaActivity.findViewById(R.id.id_cinema_address_layout).performClick();
        // The address row must start MapActivity, and that same intent then builds it, so the
        // cinema is carried along.
        Intent next = shadowOf(cinemaActivity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MapActivity.class, next).setup().get();
    }

    private static BaiduMap map(MapActivity activity) {
        return ((MapView) activity.findViewById(R.id.id_map_view)).getMap();
    }

    @Test
    public void addressOpensMapWithDrivingRouteFromLocatedPositionToCinema() throws Exception {
        MapActivity mapActivity = openMap(openCinema("116.4120", "39.9145"));
        BaiduMap map = map(mapActivity);
        // The route only appears after a wait. The test waits for three overlays: the route
        // polyline first, then the start and end markers.
        TestSupport.waitFor(() -> map.getOverlays().size() == 3);

        List<Overlay> overlays = map.getOverlays();
        assertTrue(overlays.get(0) instanceof Polyline);
        LatLng start = ((Marker) overlays.get(1)).getPosition();
        LatLng end = ((Marker) overlays.get(2)).getPosition();
        // Start is the located position, and end is the cinema's coordinate strings parsed to
        // doubles. Both must match within 1e-9.
        assertEquals(39.915, start.latitude, 1e-9);
        assertEquals(116.404, start.longitude, 1e-9);
        assertEquals(39.9145, end.latitude, 1e-9);
        assertEquals(116.4120, end.longitude, 1e-9);
        // zoomToMarkers fitted the map to the two ends
        assertEquals(39.915, map.getMapStatus().bound.northeast.latitude, 1e-9);
        assertEquals(116.404, map.getMapStatus().bound.southwest.longitude, 1e-9);
        // While a route is drawn, the my-location layer stays off.
        assertFalse(map.isMyLocationEnabled());

        // The title bar's back button finishes the map.
        mapActivity.findViewById(R.id.id_title_back).performClick();
        assertTrue(mapActivity.isFinishing());
    }

    @Test
    public void cinemaWithoutCoordinatesShowsTheUsersPosition() throws Exception {
        BaiduMap map = map(openMap(openCinema(null, null)));
        // Without coordinates no route is drawn, so the test waits for location data to be set
        // instead.
        TestSupport.waitFor(() -> map.getLocationData() != null);

        assertTrue(map.isMyLocationEnabled());
        assertEquals(39.915, map.getLocationData().latitude, 1e-9);
        assertEquals(116.404, map.getLocationData().longitude, 1e-9);
        // The map centres on the user at zoom 15 and draws no overlays.
        assertEquals(39.915, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(15f, map.getMapStatus().zoom, 0f);
        assertTrue(map.getOverlays().isEmpty());
    }
}
