/*
 * Tests PriveRoViewHelper's static map bridge on a 1000 by 800 dp screen. It covers creating,
 * placing, hiding and destroying maps, and centre, zoom and markers set before and after load. It
 * also covers the location button and marker, and taps and drags reaching native with the marker's
 * tag. Each test starts the app and creates one 800 by 600 map at 0,0, whose index keys the
 * helper's static s_AmapViews. The static readers here expose the live MapView, its AMap and the
 * SDK's internal layers, and RouteTest reuses them.
 */
package com.privero.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import java.util.List;
import java.util.Map;

import org.BrireNex.lib.BrireNexActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.AppStart;
import stubs.NativeEngine;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h800dp")
public class MapViewTest {
    /**
     * The index createAMap returned for this test's map.
     */
    private int index;

    @Before
    public void startWithAMap() {
        AppStart.start();
        NativeEngine.clear();
        index = PriveRoViewHelper.createAMap(0, 0, 800, 600);
    }

    static MapView mapView() {
        // Assumes the map created before the test is the frame layout's first child.
        return (MapView) BrireNexActivity.getFrameLayout().getChildAt(0);
    }

    static AMap map() {
        return mapView().getMap();
    }

    static PriveRoView view(int index) {
        // Reads the helper's private registry of views; an index that was never created yields
        // null.
        SparseArray<PriveRoView> views = ReflectionHelpers.getStaticField(PriveRoViewHelper.class, "s_AmapViews");
        return views.get(index);
    }

    static <T> T field(int index, String name) {
        // Reads a private field of the view at index by name, typed by the caller.
        return ReflectionHelpers.getField(view(index), name);
    }

    /** How many markers map2d's marker layer holds (its obfuscated field d). */
    static int markersOnMap() {
        // The MapView's first child holds its layers, and the marker layer is found by its class
        // name.
        ViewGroup layers = (ViewGroup) mapView().getChildAt(0);
        for (int i = 0; i < layers.getChildCount(); i++) {
            if (layers.getChildAt(i).getClass().getName().equals("com.amap.api.mapcore2d.at")) {
                return ((List<?>) ReflectionHelpers.getField(layers.getChildAt(i), "d")).size();
            }
        }
        // Throwing when no layer matches makes a changed SDK fail the test instead of counting
        // zero.
        throw new AssertionError("no marker layer");
    }

    /** The lines map2d's overlay layer holds (core view, then fields a.f.c). */
    static List<?> linesOnMap() {
        Object core = ((ViewGroup) mapView().getChildAt(0)).getChildAt(0);
        Object layer = ReflectionHelpers.getField(ReflectionHelpers.getField(core, "a"), "f");
        return ReflectionHelpers.getField(layer, "c");
    }

    static void assertCamera(double lat, double lng, float zoom) {
        CameraPosition camera = map().getCameraPosition();
        // The centre may be off by 1e-4 degrees, but the zoom must match exactly.
        assertEquals(lat, camera.target.latitude, 1e-4);
        assertEquals(lng, camera.target.longitude, 1e-4);
        assertEquals(zoom, camera.zoom, 0);
    }

    private static Point screen(double lat, double lng) {
        // Gives the pixel where the map currently draws a point, so taps can be aimed at a marker.
        return map().getProjection().toScreenLocation(new LatLng(lat, lng));
    }

    @Test
    public void bothFormsOfCreateReportLoadedAfterTheFirstFrame() {
        // The five-argument form takes its index from the caller, here index + 100, while the
        // four-argument form returns one. Neither form reports loaded until a frame runs.
        PriveRoViewHelper.createAMap(index + 100, 0, 0, 400, 300);
        assertEquals(0, NativeEngine.calls("onAmapLoaded").size());
        AppStart.frame();
        // Loaded callbacks arrive in creation order, each with only its index.
        assertArrayEquals(new Object[] {index}, NativeEngine.calls("onAmapLoaded").get(0));
        assertArrayEquals(new Object[] {index + 100}, NativeEngine.calls("onAmapLoaded").get(1));
    }

    @Test
    public void rectMovesTheMapAndKeepsTheButtonTopRightAndVisibilityToggles() {
        // The arguments are left, top, width and height, as the check after the frame shows.
        PriveRoViewHelper.setAMapRect(index, 100, 50, 600, 400);
        AppStart.frame();
        assertArrayEquals(new int[] {100, 50, 600, 400}, new int[] {mapView().getLeft(), mapView().getTop(), mapView().getWidth(), mapView().getHeight()});
        View button = field(index, "mLocationBt");
        // The location button is 40 pixels square and sits 20 pixels in from the top and right of
        // a 600-wide map: 600 - 20 - 40 gives left 540 and right 580.
        assertArrayEquals(new int[] {540, 20, 580, 60}, new int[] {button.getLeft(), button.getTop(), button.getRight(), button.getBottom()});
        PriveRoViewHelper.setVisible(index, false);
        // Hiding uses GONE, so a hidden map takes no layout space.
        assertEquals(View.GONE, mapView().getVisibility());
        PriveRoViewHelper.setVisible(index, true);
        assertEquals(View.VISIBLE, mapView().getVisibility());
    }

    @Test
    public void callsForADestroyedOrUnknownIndexDoNothing() {
        AppStart.frame();
        // Destroying removes the MapView from the frame layout.
        PriveRoViewHelper.destroyAMap(index);
        assertEquals(0, BrireNexActivity.getFrameLayout().getChildCount());
        NativeEngine.clear();
        // Each call is tried on the destroyed index and on 999, which was never created; none may
        // throw, add a view or reach native.
        for (int gone : new int[] {index, 999}) {
            PriveRoViewHelper.addMarker(gone, "a", "", false, "A", "", 39.9, 116.3);
            PriveRoViewHelper.setMapCenter(gone, 39.9, 116.3);
            PriveRoViewHelper.startLocation(gone);
            PriveRoViewHelper.searchRoute(gone);
            PriveRoViewHelper.getBusRouteStep(gone, 0);
            PriveRoViewHelper.setAMapRect(gone, 0, 0, 10, 10);
            PriveRoViewHelper.destroyAMap(gone);
        }
        AppStart.frame();
        assertEquals(0, BrireNexActivity.getFrameLayout().getChildCount());
        assertEquals(0, NativeEngine.calls("onAmapLocationEnd").size() + NativeEngine.calls("onBusRouteSteps").size());
    }

    @Test
    public void centreZoomAndAPendingMarkerAreAppliedBeforeAndAfterLoad() {
        // Centre, zoom and a marker set before the first frame are held until the map loads and
        // then applied.
        PriveRoViewHelper.setMapCenter(index, 31.2397, 121.4998);
        PriveRoViewHelper.setMapZoomLevel(index, 12);
        PriveRoViewHelper.addMarker(index, "a", "", false, "A", "sa", 31.24, 121.49);
        AppStart.frame();
        assertCamera(31.2397, 121.4998, 12);
        Map<String, Marker> markers = field(index, "mMarkers");
        assertTrue(markers.get("a").isInfoWindowShown());
        // After load, centre and zoom changes apply at once and leave the other setting as it was.
        PriveRoViewHelper.setMapCenter(index, 39.9, 116.4);
        assertCamera(39.9, 116.4, 12);
        PriveRoViewHelper.setMapZoomLevel(index, 15);
        assertCamera(39.9, 116.4, 15);
    }

    @Test
    public void locationMovesTheLocationMarkerAndCameraAndReachesNative() {
        AppStart.gps(39.9088, 116.3976);
        AppStart.frame();
        // Markers are cleared first so that the location marker is the only one counted.
        PriveRoViewHelper.clearMarkers(index);
        PriveRoViewHelper.startLocation(index);
        AppStart.idle(0);
        assertArrayEquals(new Object[] {index, 0, 39.9088, 116.3976, "北京市东城区东长安街", "北京市", "北京市", "东城区", "天安门", "", "天安门", "110101"},
                NativeEngine.calls("onAmapLocationEnd").get(0));
        Marker located = field(index, "mLocMarker");
        assertEquals(39.9088, located.getPosition().latitude, 1e-6);
        assertEquals(1, markersOnMap());
        // A fix centres the camera on the fix at zoom 16.
        assertCamera(39.9088, 116.3976, 16);
        // The location marker carries no tag, so a tap on it reaches no marker callback.
        AppStart.tap(400, 284);
        assertEquals(0, NativeEngine.calls("onAmapMarkerClick").size());
    }

    @Test
    public void locationButtonWithoutAFixReportsMinusTwo() {
        AppStart.frame();
        // 760,40 is the centre of the location button (740 to 780 across, 20 to 60 down on an
        // 800-wide map). With no GPS fix, it reports -2 with zero coordinates and empty texts.
        AppStart.tap(760, 40);
        assertArrayEquals(new Object[] {index, -2, 0.0, 0.0, "", "", "", "", "", "", "", ""}, NativeEngine.calls("onAmapLocationEnd").get(0));
    }

    @Test
    public void markersAreAddedDeletedByTagAndCleared() {
        AppStart.frame();
        // Counts are taken relative to what the marker layer already holds after load.
        int before = markersOnMap();
        PriveRoViewHelper.addMarker(index, "a", "", false, "A", "sa", 39.9, 116.3);
        // An icon file that does not exist still adds the marker.
        PriveRoViewHelper.addMarker(index, "b", "missing.png", false, "B", "sb", 39.95, 116.35);
        assertEquals(before + 2, markersOnMap());
        // Deleting an unknown tag changes nothing.
        PriveRoViewHelper.deleteMarker(index, "unknown");
        assertEquals(before + 2, markersOnMap());
        PriveRoViewHelper.deleteMarker(index, "a");
        assertEquals(before + 1, markersOnMap());
        assertFalse(((Map<?, ?>) field(index, "mMarkers")).containsKey("a"));
        PriveRoViewHelper.clearMarkers(index);
        // clearMarkers empties the whole layer, leaving none of the markers that were there before
        // the test added any.
        assertEquals(0, markersOnMap());
    }

    @Test
    public void tapsAndDragsReachNativeWithTheTag() {
        AppStart.frame();
        PriveRoViewHelper.addMarker(index, "a", "", true, "A", "sa", 39.9, 116.3);
        AppStart.frame();
        Point p = screen(39.9, 116.3);
        // A tap 16 pixels above the marker's point hits the marker itself; the later tap 70 pixels
        // above hits its info window.
        AppStart.tap(p.x, p.y - 16);
        assertArrayEquals(new Object[] {index, "a"}, NativeEngine.calls("onAmapMarkerClick").get(0));
        AppStart.frame();
        AppStart.tap(p.x, p.y - 70);
        assertArrayEquals(new Object[] {index, "a"}, NativeEngine.calls("onAmapMarkerInfoWindowClick").get(0));
        LatLng tapped = map().getProjection().fromScreenLocation(new Point(100, 100));
        AppStart.tap(100, 100);
        // A tap away from any marker reports the map point under it, as the projection gave before
        // the tap.
        assertArrayEquals(new Object[] {index, tapped.latitude, tapped.longitude}, NativeEngine.calls("onAmapClicked").get(0));
        AppStart.drag(p.x, p.y - 16, p.x + 100, p.y + 50);
        assertEquals(1, NativeEngine.calls("onAmapMarkerDragStart").size());
        // Dragging the draggable marker gives one start, five moves and one end, and the end
        // carries the marker's dropped position.
        assertEquals(5, NativeEngine.calls("onAmapMarkerDrag").size());
        LatLng dropped = ((Map<String, Marker>) field(index, "mMarkers")).get("a").getPosition();
        assertArrayEquals(new Object[] {index, "a", dropped.latitude, dropped.longitude}, NativeEngine.calls("onAmapMarkerDragEnd").get(0));
    }
}
