/*
 * Stand-in: the map2d 6.0.0 jar served on Maven Central has no overlay package. This is the drawing
 * that the route overlays share (start and end markers, node markers, polylines and the camera
 * span), written for this project; WalkRouteOverlay beside it and the project's
 * DrivingRouteOverLay and BusRouteOverlay build on it.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
	protected static final int WALK_COLOR = Color.rgb(0x2e, 0x8b, 0x57);
	protected static final int DRIVE_COLOR = Color.rgb(0x1e, 0x6f, 0xd9);
	protected static final int BUS_COLOR = Color.rgb(0xe6, 0x7e, 0x22);
	protected static final int RAIL_COLOR = Color.rgb(0x8e, 0x44, 0xad);

	protected final AMap mAMap;
	protected final LatLng startPoint;
	protected final LatLng endPoint;
	protected final List<Marker> stationMarkers = new ArrayList<Marker>();
	protected final List<Polyline> allPolyLines = new ArrayList<Polyline>();
	protected boolean nodeIconVisible = true;

	public RouteOverlay(Context context, AMap amap, LatLonPoint start, LatLonPoint end) {
		mAMap = amap;
		startPoint = toLatLng(start);
		endPoint = toLatLng(end);
	}

	public void setNodeIconVisibility(boolean visible) {
		nodeIconVisible = visible;
	}

	protected static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	protected void addStartAndEndMarker() {
		addMarker(startPoint, "起点", BitmapDescriptorFactory.HUE_GREEN);
		addMarker(endPoint, "终点", BitmapDescriptorFactory.HUE_RED);
	}

	/**
	 * A marker at a step or station; drawn only while node icons are visible.
	 */
	protected void addNodeMarker(LatLonPoint point, String title) {
		if (nodeIconVisible && point != null) {
			addMarker(toLatLng(point), title, BitmapDescriptorFactory.HUE_AZURE);
		}
	}

	protected void addMarker(LatLng position, String title, float hue) {
		stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(position).title(title)
				.icon(BitmapDescriptorFactory.defaultMarker(hue))));
	}

	protected void addPolyLine(List<LatLonPoint> points, int color) {
		if (points == null || points.size() < 2) {
			return;
		}
		PolylineOptions options = new PolylineOptions().width(8).color(color);
		for (LatLonPoint point : points) {
			options.add(toLatLng(point));
		}
		allPolyLines.add(mAMap.addPolyline(options));
	}

	/**
	 * Moves the camera so that the start, the end and every drawn line are in view.
	 */
	public void zoomToSpan() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder().include(startPoint).include(endPoint);
		for (Polyline line : allPolyLines) {
			for (LatLng point : line.getPoints()) {
				builder.include(point);
			}
		}
		mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
	}
}
