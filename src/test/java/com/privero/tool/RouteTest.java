/*
 * Tests route search and drawing through PriveRoViewHelper and PriveRoView between 北京西站 and 北京站.
 * It covers drive, walk and bus answers reaching native, and what each draws on the map. It also
 * covers traffic colours, a search asked before load, a bus search without a city, failed answers,
 * and railway and taxi legs. Each test starts the app, creates a map and runs a frame so the map
 * has loaded, then forgets earlier native calls. Some tests call PriveRoView's search callbacks
 * directly with hand-built results.
 */
package com.privero.tool;

import static com.privero.tool.MapViewTest.field;
import static com.privero.tool.MapViewTest.map;
import static com.privero.tool.MapViewTest.linesOnMap;
import static com.privero.tool.MapViewTest.markersOnMap;
import static com.privero.tool.MapViewTest.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TaxiItem;
import com.amap.api.services.route.WalkRouteResult;
import com.privero.util.AMapUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.AppStart;
import stubs.NativeEngine;

/** Routes between 北京西站 and 北京站 of the place list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h800dp")
public class RouteTest {
    /**
     * The end lies north-east of the start, which assertSpansStartAndEnd relies on.
     */
    private static final double SLAT = 39.894910, SLNG = 116.321750, ELAT = 39.902842, ELNG = 116.427021;
    private int index;

    @Before
    public void startWithALoadedMap() {
        AppStart.start();
        index = PriveRoViewHelper.createAMap(0, 0, 800, 600);
        AppStart.frame();
        NativeEngine.clear();
    }

    private Object[] search(int type) {
        // Type 1 is driving, 2 bus and 3 walking, matching the callback picked below.
        PriveRoViewHelper.setRouteViewType(index, SLAT, SLNG, ELAT, ELNG, type);
        PriveRoViewHelper.searchRoute(index);
        AppStart.idle(0);
        String callback = type == 1 ? "onDriveRouteSearched" : type == 2 ? "onBusRouteSearched" : "onWalkRouteSearched";
        List<Object[]> calls = NativeEngine.calls(callback);
        // Returns the last call's arguments, or null when the callback never ran.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    private void assertSpansStartAndEnd() {
        LatLng centre = map().getCameraPosition().target;
        // The camera centre must fall strictly between start and end on both axes, which shows the
        // view was fitted to the route.
        assertTrue(centre.latitude > SLAT && centre.latitude < ELAT && centre.longitude > SLNG && centre.longitude < ELNG);
    }

    @Test
    public void driveReachesNativeAndIsDrawn() {
        Object[] drive = search(1);
        // Slots 0 to 5 hold the index, status 0, then the start and end coordinates.
        assertArrayEquals(new Object[] {index, 0, SLAT, SLNG, ELAT, ELNG}, Arrays.copyOf(drive, 6));
        int duration = (int) drive[6], distance = (int) drive[7];
        // Distance is in metres, within 30 of 9023.
        assertEquals(9023, distance, 30);
        // Slot 9 joins the friendly time and length; e.g. 1500 s and 9023 m give "25分钟(9.0公里)",
        // since 9023 / 1000 is 9 and 23 / 100 is 0.
        assertEquals(AMapUtil.getFriendlyTime(duration) + "(" + AMapUtil.getFriendlyLength(distance) + ")", drive[9]);
        // Slot 10 is a float array whose first entry matches the distance within a metre.
        assertEquals(distance, ((float[]) drive[10])[0], 1);
        assertArrayEquals(new String[] {"东"}, (String[]) drive[13]);
        // One step gives one line, plus the start and end markers.
        assertEquals(2, markersOnMap());
        assertEquals(1, linesOnMap().size());
        assertSpansStartAndEnd();
    }

    /**
     * Builds a two-point traffic stretch with the given status.
     */
    private static TMC stretch(String status, LatLonPoint from, LatLonPoint to) {
        TMC tmc = new TMC();
        tmc.setStatus(status);
        tmc.setPolyline(Arrays.asList(from, to));
        return tmc;
    }

    @Test
    public void driveStretchesTakeTheirTrafficColour() {
        LatLonPoint start = new LatLonPoint(SLAT, SLNG), middle = new LatLonPoint(39.9, 116.37), end = new LatLonPoint(ELAT, ELNG);
        DriveStep step = new DriveStep();
        step.setPolyline(Arrays.asList(start, middle, end));
        step.setTMCs(Arrays.asList(stretch("畅通", start, middle), stretch("拥堵", middle, end)));
        DrivePath path = new DrivePath();
        path.setSteps(Arrays.asList(step));
        DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(start);
        result.setTargetPos(end);
        result.setPaths(Arrays.asList(path));
        // The callback is called directly with code 1000. The two stretches come out green then
        // red, so this view draws driving routes with traffic colouring on.
        view(index).onDriveRouteSearched(result, 1000);
        List<Object> colours = new ArrayList<>();
        for (Object line : linesOnMap()) colours.add(ReflectionHelpers.callInstanceMethod(line, "getColor"));
        assertEquals(Arrays.asList(Color.GREEN, Color.RED), colours);
    }

    @Test
    public void walkReachesNativeAndIsDrawn() {
        Object[] walk = search(3);
        assertArrayEquals(new Object[] {index, 0, SLAT, SLNG, ELAT, ELNG}, Arrays.copyOf(walk, 6));
        assertEquals(AMapUtil.getFriendlyTime((int) walk[6]) + "(" + AMapUtil.getFriendlyLength((int) walk[7]) + ")", walk[8]);
        assertEquals(3, markersOnMap());
        assertEquals(1, linesOnMap().size());
        assertSpansStartAndEnd();
    }

    @Test
    public void busPlansReachNativeAndOneIsDrawnAndStepped() {
        // A bus search needs a city; busSearchWithoutACitySendsNoQuery covers the case without
        // one.
        PriveRoViewHelper.setBusRouteCity(index, "北京", "北京");
        Object[] bus = search(2);
        assertEquals(0, bus[1]);
        // Slot 10 holds each plan's title, as AMapUtil.getBusPathTitle builds it.
        assertArrayEquals(new String[] {"1路", "52路"}, (String[]) bus[10]);
        for (int i = 0; i < 2; i++) {
            // Slot 11 matches getBusPathDes, built from slot 8 (durations), slot 7 (distances) and
            // slot 13 (walking distances) plan by plan; e.g. 1500, 6200 and 800 give "25分钟 | 6.2公里
            // | 步行800米".
            assertEquals(AMapUtil.getFriendlyTime(((int[]) bus[8])[i]) + " | " + AMapUtil.getFriendlyLength(((int[]) bus[7])[i])
                    + " | 步行" + AMapUtil.getFriendlyLength((int) ((float[]) bus[13])[i]), ((String[]) bus[11])[i]);
        }
        // Plan 0 is drawn with BusRouteOverlay.
        PriveRoViewHelper.showBusRouteView(index, 0);
        assertEquals(4, markersOnMap());
        assertEquals(3, linesOnMap().size());
        PriveRoViewHelper.getBusRouteStep(index, 0);
        Object[] steps = NativeEngine.calls("onBusRouteSteps").get(0);
        // Slot 3 holds one type code per step; here the middle step is the 1路 ride, whose name
        // sits at index 1 of slot 4.
        assertArrayEquals(new int[] {1, 2, 1}, (int[]) steps[3]);
        assertEquals("1路", ((Object[]) steps[4])[1]);
        // Slots 5 and 6 hold a distance and a time for each step, and slot 7 each step's stop
        // names joined by "/".
        assertEquals(3, ((float[]) steps[5]).length);
        assertEquals(3, ((float[]) steps[6]).length);
        assertEquals("军事博物馆/木樨地/西单路口东/天安门西/天安门东/王府井/东单路口东/北京站口东", ((Object[]) steps[7])[1]);
    }

    @Test
    public void searchAskedBeforeTheMapLoadedRunsWhenItLoads() {
        // This second map gets no frame yet, so it has not loaded.
        int early = PriveRoViewHelper.createAMap(0, 0, 800, 600);
        PriveRoViewHelper.setRouteViewType(early, SLAT, SLNG, ELAT, ELNG, 1);
        PriveRoViewHelper.searchRoute(early);
        AppStart.idle(0);
        // The search waits while the map is unloaded and runs when the next frame loads it.
        assertEquals(0, NativeEngine.calls("onDriveRouteSearched").size());
        AppStart.frame();
        assertEquals(early, NativeEngine.calls("onDriveRouteSearched").get(0)[0]);
    }

    @Test
    public void busSearchWithoutACitySendsNoQuery() {
        // With no city set, no bus callback comes at all, even after a further second.
        assertNull(search(2));
        AppStart.idle(1000);
        assertEquals(0, NativeEngine.calls("onBusRouteSearched").size());
    }

    @Test
    public void failedAnswersGiveMinusOneAndNoSteps() {
        // Asking for steps before any bus answer gives a failed steps call, the first of the two
        // counted at the end.
        PriveRoViewHelper.getBusRouteStep(index, 0);
        // Null results with code 1804, and an empty path list with code 1000, are all reported as
        // failures.
        view(index).onDriveRouteSearched(null, 1804);
        view(index).onWalkRouteSearched(null, 1804);
        view(index).onBusRouteSearched(null, 1804);
        WalkRouteResult noPath = new WalkRouteResult();
        noPath.setPaths(new ArrayList<>());
        view(index).onWalkRouteSearched(noPath, 1000);
        PriveRoViewHelper.getBusRouteStep(index, 0);
        // A failed route report has status -1, -1000 for all four coordinates, and 0 for duration
        // and distance.
        Object[] none = {index, -1, -1000.0, -1000.0, -1000.0, -1000.0, 0, 0};
        assertArrayEquals(none, Arrays.copyOf(NativeEngine.calls("onDriveRouteSearched").get(0), 8));
        assertArrayEquals(none, Arrays.copyOf(NativeEngine.calls("onWalkRouteSearched").get(0), 8));
        assertArrayEquals(none, Arrays.copyOf(NativeEngine.calls("onWalkRouteSearched").get(1), 8));
        // A failed drive report leaves slots 10 to 13 null.
        assertArrayEquals(new Object[] {null, null, null, null}, Arrays.copyOfRange(NativeEngine.calls("onDriveRouteSearched").get(0), 10, 14));
        assertArrayEquals(new Object[] {index, -1}, Arrays.copyOf(NativeEngine.calls("onBusRouteSearched").get(0), 2));
        assertNull(NativeEngine.calls("onBusRouteSearched").get(0)[10]);
        for (Object[] steps : NativeEngine.calls("onBusRouteSteps")) {
            // Each failed steps call gives status -1, zero steps and null arrays.
            assertArrayEquals(new Object[] {index, -1, 0, null, null, null, null, null}, steps);
        }
        // One call comes from before the failed bus answer and one from after it.
        assertEquals(2, NativeEngine.calls("onBusRouteSteps").size());
    }

    private static RailwayStationItem stop(String name, double lat, double lng) {
        RailwayStationItem stop = new RailwayStationItem();
        stop.setName(name);
        stop.setLocation(new LatLonPoint(lat, lng));
        return stop;
    }

    @Test
    public void railwayAndTaxiLegsGiveTypesThreeAndFourInOrder() {
        RouteRailwayItem railway = new RouteRailwayItem();
        railway.setName("G101");
        // The railway's time is given as a string and comes back as 2400 in the float time slot.
        railway.setTime("2400");
        railway.setDistance(120000);
        railway.setDeparturestop(stop("北京南", 39.865, 116.379));
        railway.setViastops(Arrays.asList(stop("廊坊", 39.51, 116.70)));
        railway.setArrivalstop(stop("天津", 39.136, 117.21));
        TaxiItem taxi = new TaxiItem();
        taxi.setDistance(3000);
        taxi.setDuration(600);
        BusStep rail = new BusStep();
        rail.setRailway(railway);
        BusStep ride = new BusStep();
        ride.setTaxi(taxi);
        BusPath plan = new BusPath();
        plan.setSteps(Arrays.asList(rail, ride));
        BusRouteResult result = new BusRouteResult();
        result.setStartPos(new LatLonPoint(39.865, 116.379));
        result.setTargetPos(new LatLonPoint(39.10, 117.20));
        result.setPaths(Arrays.asList(plan));
        view(index).onBusRouteSearched(result, 1000);
        PriveRoViewHelper.getBusRouteStep(index, 0);
        Object[] steps = NativeEngine.calls("onBusRouteSteps").get(0);
        // The railway step has type 3 and the taxi step type 4, in the plan's order.
        assertArrayEquals(new int[] {3, 4}, (int[]) steps[3]);
        assertEquals("G101", ((Object[]) steps[4])[0]);
        // The railway takes its own distance and time, and the taxi its distance and duration.
        assertArrayEquals(new float[] {120000, 3000}, (float[]) steps[5], 0);
        assertArrayEquals(new float[] {2400, 600}, (float[]) steps[6], 0);
        // The railway's stop string runs from departure through the via stops to arrival.
        assertEquals("北京南/廊坊/天津", ((Object[]) steps[7])[0]);
        PriveRoViewHelper.showBusRouteView(index, 0);
        // Only the railway draws a line: BusRouteOverlay.addToMap has no taxi branch, and these
        // steps carry no walk or bus lines.
        assertEquals(1, linesOnMap().size());
    }
}
