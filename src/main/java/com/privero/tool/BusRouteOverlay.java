/*
 * Draws one bus plan onto an AMap 2D map as markers and coloured polylines, using the RouteOverlay
 * base helpers. The constructor only keeps the plan, and nothing appears until addToMap is called.
 * addToMap places the start and end markers, then walks the plan's steps in order. For each step
 * it draws the walking segments, the first bus line and the railway leg, whichever are present.
 */
package com.privero.tool;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.overlay.RouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bus plan on the map: start and end markers, and its walking, bus and railway legs.
 */
public class BusRouteOverlay extends RouteOverlay {
	/**
	 * The plan that addToMap walks; it is read without a null check, so it must be set before
	 * drawing.
	 */
	private BusPath busPath;

	public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
		super(context, amap, start, end);
		this.busPath = path;
	}

	public void addToMap() {
		addStartAndEndMarker();
		for (BusStep step : busPath.getSteps()) {
			if (step.getWalk() != null && step.getWalk().getSteps() != null) {
				for (WalkStep walkStep : step.getWalk().getSteps()) {
					addPolyLine(walkStep.getPolyline(), WALK_COLOR);
				}
			}
			if (step.getBusLines() != null && step.getBusLines().size() > 0) {
				// Only the first bus line of a step is drawn, the same one
				// AMapUtil.getBusPathTitle names.
				RouteBusLineItem line = step.getBusLines().get(0);
				addNodeMarker(line.getDepartureBusStation().getLatLonPoint(), line.getDepartureBusStation().getBusStationName());
				addNodeMarker(line.getArrivalBusStation().getLatLonPoint(), line.getArrivalBusStation().getBusStationName());
				addPolyLine(line.getPolyline(), BUS_COLOR);
			}
			if (step.getRailway() != null) {
				RouteRailwayItem railway = step.getRailway();
				addNodeMarker(railway.getDeparturestop().getLocation(), railway.getDeparturestop().getName());
				addNodeMarker(railway.getArrivalstop().getLocation(), railway.getArrivalstop().getName());
				// The railway line runs from departure through each via stop in order to arrival;
				// e.g. 北京南, 廊坊, 天津 give a three-point line. A step carrying only a taxi matches no
				// branch, so it draws nothing.
				List<LatLonPoint> points = new ArrayList<LatLonPoint>();
				points.add(railway.getDeparturestop().getLocation());
				for (RailwayStationItem stop : railway.getViastops()) {
					points.add(stop.getLocation());
				}
				points.add(railway.getArrivalstop().getLocation());
				addPolyLine(points, RAIL_COLOR);
			}
		}
	}
}
