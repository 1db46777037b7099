/*
 * Stand-in: the map2d 6.0.0 jar served on Maven Central has no overlay package. Draws a walking
 * path: start and end markers, a marker at each step and the steps' lines.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

public class WalkRouteOverlay extends RouteOverlay {
	private final WalkPath walkPath;

	public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
		super(context, amap, start, end);
		walkPath = path;
	}

	public void addToMap() {
		addStartAndEndMarker();
		for (WalkStep step : walkPath.getSteps()) {
			if (step.getPolyline() != null && step.getPolyline().size() > 0) {
				addNodeMarker(step.getPolyline().get(0), step.getInstruction());
			}
			addPolyLine(step.getPolyline(), WALK_COLOR);
		}
	}
}
