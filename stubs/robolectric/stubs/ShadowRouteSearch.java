/*
 * Stand-in for AMap's route server: a Robolectric shadow of RouteSearch. Drive and walk answers are
 * one straight path from start to end (great-circle length, time from a typical speed, one step
 * headed by the bearing); bus answers have one plan for each line of the query's city that rides
 * between different stations near the start and the end. Answers arrive on the main thread with
 * code 1000.
 */
package stubs;

import android.content.Context;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.amap.api.services.route.RouteSearch", isInAndroidSdk = false)
public class ShadowRouteSearch {
    /** Typical speeds in metres a second. */
    static final double WALK_SPEED = 1.2, DRIVE_SPEED = 8.0, BUS_SPEED = 5.0;

    private RouteSearch.OnRouteSearchListener listener;

    /**
     * The context is neither kept nor used in this stub, whereas the real RouteSearch needs it to
     * reach the AMap server.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query) {
        // The query's driving mode, passed points and avoid areas are ignored, so there is always
        // exactly one path; the real server plans by them and can return several.
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        DriveStep step = new DriveStep();
        float distance = fillStep(step, from, to, DRIVE_SPEED);
        step.setInstruction("向" + step.getOrientation() + "行驶" + (int) distance + "米到达终点");
        DrivePath path = new DrivePath();
        path.setSteps(Arrays.asList(step));
        path.setDistance(distance);
        path.setDuration((long) step.getDuration());
        DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setPaths(Arrays.asList(path));
        // Taxi fare: 13 for the first 3 km, then 2.3 a km.
        result.setTaxiCost(13 + (float) Math.max(0, distance - 3000) / 1000 * 2.3f);
        RouteSearch.OnRouteSearchListener reply = listener;
        Places.answer(() -> reply.onDriveRouteSearched(result, 1000));
    }

    @Implementation
    protected void calculateWalkRouteAsyn(RouteSearch.WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        WalkPath path = walk(new WalkPath(), from, to);
        WalkRouteResult result = new WalkRouteResult();
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setPaths(Arrays.asList(path));
        RouteSearch.OnRouteSearchListener reply = listener;
        Places.answer(() -> reply.onWalkRouteSearched(result, 1000));
    }

    @Implementation
    protected void calculateBusRouteAsyn(RouteSearch.BusRouteQuery query) {
        // The query's bus mode and night flag are ignored. Each plan uses a single line with no
        // transfer, which the real server can include.
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        List<BusPath> plans = new ArrayList<>();
        for (Places.Line line : Places.LINES) {
            if (!line.city.startsWith(query.getCity())) continue;
            int board = nearestStation(line, from), alight = nearestStation(line, to);
            if (board != alight) plans.add(busPlan(line, board, alight, from, to));
        }
        BusRouteResult result = new BusRouteResult();
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setPaths(plans);
        RouteSearch.OnRouteSearchListener reply = listener;
        Places.answer(() -> reply.onBusRouteSearched(result, 1000));
    }

    /** Sets the step's length, time, heading and line from a to b, and returns the length. */
    private static float fillStep(WalkStep step, LatLonPoint a, LatLonPoint b, double speed) {
        float distance = (float) Places.distance(a, b);
        step.setDistance(distance);
        step.setDuration((float) (distance / speed));
        step.setOrientation(Places.orientation(a, b));
        step.setPolyline(Arrays.asList(a, b));
        return distance;
    }

    private static float fillStep(DriveStep step, LatLonPoint a, LatLonPoint b, double speed) {
        float distance = (float) Places.distance(a, b);
        step.setDistance(distance);
        step.setDuration((float) (distance / speed));
        step.setOrientation(Places.orientation(a, b));
        step.setPolyline(Arrays.asList(a, b));
        return distance;
    }

    private static <P extends WalkPath> P walk(P path, LatLonPoint from, LatLonPoint to) {
        WalkStep step = new WalkStep();
        float distance = fillStep(step, from, to, WALK_SPEED);
        step.setInstruction("向" + step.getOrientation() + "步行" + (int) distance + "米");
        path.setSteps(Arrays.asList(step));
        path.setDistance(distance);
        path.setDuration((long) step.getDuration());
        return path;
    }

    private static int nearestStation(Places.Line line, LatLonPoint point) {
        int best = 0;
        for (int i = 1; i < line.stations.size(); i++) {
            if (Places.distance(point, line.stations.get(i).point) < Places.distance(point, line.stations.get(best).point)) best = i;
        }
        return best;
    }

    private static BusStationItem station(Places.Station s) {
        BusStationItem item = new BusStationItem();
        item.setBusStationName(s.name);
        item.setLatLonPoint(s.point);
        return item;
    }

    /** Walk to the boarding station, ride past the stations between, walk from the last one. */
    private static BusPath busPlan(Places.Line line, int board, int alight, LatLonPoint from, LatLonPoint to) {
        int dir = alight > board ? 1 : -1;
        List<LatLonPoint> ride = new ArrayList<>();
        List<BusStationItem> passed = new ArrayList<>();
        float rideDistance = 0;
        for (int i = board; ; i += dir) {
            ride.add(line.stations.get(i).point);
            if (i == alight) break;
            if (i != board) passed.add(station(line.stations.get(i)));
            rideDistance += (float) Places.distance(line.stations.get(i).point, line.stations.get(i + dir).point);
        }
        RouteBusLineItem bus = new RouteBusLineItem();
        bus.setBusLineName(line.name);
        bus.setDepartureBusStation(station(line.stations.get(board)));
        bus.setArrivalBusStation(station(line.stations.get(alight)));
        bus.setPassStations(passed);
        bus.setDistance(rideDistance);
        bus.setDuration((float) (rideDistance / BUS_SPEED));
        bus.setPolyline(ride);

        BusStep first = new BusStep();
        first.setWalk(walk(new RouteBusWalkItem(), from, line.stations.get(board).point));
        first.setBusLines(Arrays.asList(bus));
        // The last step carries only the walk from the alighting station and has no bus line. The
        // real server can return more steps, one for each transfer.
        BusStep last = new BusStep();
        last.setWalk(walk(new RouteBusWalkItem(), line.stations.get(alight).point, to));

        BusPath plan = new BusPath();
        plan.setSteps(Arrays.asList(first, last));
        float walkDistance = first.getWalk().getDistance() + last.getWalk().getDistance();
        plan.setWalkDistance(walkDistance);
        plan.setBusDistance(rideDistance);
        plan.setDistance(walkDistance + rideDistance);
        plan.setDuration(first.getWalk().getDuration() + last.getWalk().getDuration() + (long) bus.getDuration());
        plan.setCost(line.fare);
        return plan;
    }
}
