package com.privero.tool;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.RouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.List;

/**
 * Draws a driving path on the map: start and end markers, the through points, and the steps as
 * lines, coloured by traffic when asked.
 */
public class DrivingRouteOverLay extends RouteOverlay {
	private DrivePath drivePath;
	private List<LatLonPoint> throughPointList;
	private boolean isColorfulline = false;

	public DrivingRouteOverLay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
		super(context, amap, start, end);
		this.drivePath = path;
		this.throughPointList = throughPointList;
	}

	/**
	 * When true, each stretch takes the colour of its traffic status from the step's TMCs.
	 */
	public void setIsColorfulline(boolean iscolorfulline) {
		this.isColorfulline = iscolorfulline;
	}

	public void addToMap() {
		addStartAndEndMarker();
		// Through points are optional; a null list just draws no violet markers.
		if (throughPointList != null) {
			for (LatLonPoint point : throughPointList) {
				addMarker(toLatLng(point), "途经点", BitmapDescriptorFactory.HUE_VIOLET);
			}
		}
		for (DriveStep step : drivePath.getSteps()) {
			// A step with points gets a marker at its first point, labelled with its instruction.
			if (step.getPolyline() != null && step.getPolyline().size() > 0) {
				addNodeMarker(step.getPolyline().get(0), step.getInstruction());
			}
			// Colouring needs TMCs: a step without them falls back to one DRIVE_COLOR line even
			// when colouring is on. With TMCs, only the stretches are drawn, not the step's own
			// polyline.
			if (isColorfulline && step.getTMCs() != null && step.getTMCs().size() > 0) {
				for (TMC tmc : step.getTMCs()) {
					addPolyLine(tmc.getPolyline(), getTrafficColor(tmc.getStatus()));
				}
			} else {
				addPolyLine(step.getPolyline(), DRIVE_COLOR);
			}
		}
	}

	/**
	 * The colour of a traffic status: 畅通 green, 缓行 yellow, 拥堵 red, 严重拥堵 dark red, anything
	 * else (未知) the plain driving colour.
	 */
	private static int getTrafficColor(String status) {
		// Statuses match by exact text; calling equals on the literal lets a null status fall
		// through to DRIVE_COLOR.
		if ("畅通".equals(status)) {
			return Color.GREEN;
		} else if ("缓行".equals(status)) {
			return Color.YELLOW;
		} else if ("拥堵".equals(status)) {
			return Color.RED;
		} else if ("严重拥堵".equals(status)) {
			return Color.rgb(0x99, 0, 0);
		}
		return DRIVE_COLOR;
	}
}
