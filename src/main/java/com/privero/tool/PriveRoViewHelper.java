/*
 * Lets native code drive map views by integer index. Each static method posts a runnable to the UI
 * thread, which looks up the PriveRoView in a shared sparse array and forwards the call. If no
 * view is stored under that index, the call does nothing. Views are created and removed the same
 * way, so every read and write of the array happens on the UI thread. The native methods at the
 * end each take the map index first.
 */
package com.privero.tool;

import android.os.Bundle;
import android.util.SparseArray;

import org.BrireNex.lib.BrireNexActivity;

public class PriveRoViewHelper {
	
	/**
	 * Maps index to view; a put on an index already in use replaces the stored view without
	 * destroying it.
	 */
	static private SparseArray<PriveRoView> s_AmapViews = new SparseArray<PriveRoView>();
	/**
	 * The next index handed out by the four-argument createAMap; the overload taking an explicit
	 * index does not advance it.
	 */
	static private int viewTag = 0;
	/**
	 * Read when a creating runnable runs, so a view gets null unless initBundle was called before
	 * that point.
	 */
	static private Bundle mBundle = null;
    
    public static void initBundle(Bundle bundle){
        // Stores the reference itself, so every later view shares this one bundle.
        mBundle = bundle;
    }
	
	public static int createAMap(final float x,final float y,final float width, final float height){
		final int index = viewTag;
		// Returns the index at once while the view is built later on the UI thread. For example,
		// the first call reads viewTag 0, posts creation for index 0, returns 0 and leaves viewTag
		// at 1.
		createAMap(index,x,y,width,height);
		return viewTag++;
	}

	public static void createAMap(final int index,final float x,final float y,final float width, final float height){

		// runOnUiThread runs at once on the UI thread and otherwise queues in order, so later
		// calls from the same thread reach this view after it is stored.
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView mymapView = new PriveRoView(BrireNexActivity.getContext(), index,mBundle, x, y, width, height);
				s_AmapViews.put(index, mymapView);
            }
        });
	}
	
	public static void setVisible(final int index, final boolean visible){
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	// An unknown or destroyed index is ignored rather than reported, and every
            	// forwarding method below does the same.
            	if(priveRoView!=null) priveRoView.setVisible(visible);
            }
        });
	}
	
	public static void destroyAMap(final int index){
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) {
            		// Removing before destroy means later commands for this index find nothing and
            		// are skipped.
            		s_AmapViews.remove(index);
            		priveRoView.destroy();            		
				}
            	
            }
        });
	}


	// 定位管理
	public static void setMapCenter(final int index, final double lat, final double lng){
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) priveRoView.setMapCenter(lat, lng);
            }
        });
	}

	public static void startLocation(final int index){
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) priveRoView.startLocation();
            }
        });
	}

	public static void setMapZoomLevel(final int index, final double level){
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) priveRoView.setMapZoomLevel(level);
            }
        });
	}

	// 标注管理
	public static void addMarker(final int tag, final String marktag, final String img, final boolean dragable, final String title, final String content, final double lat, final double lng) {
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(tag);
            	// Here tag plays the role of the map index used elsewhere; marktag is forwarded
            	// unchanged.
            	if(priveRoView!=null) priveRoView.addMarker(marktag, img, dragable, title, content, lat, lng);
            }
        });
	}
	
	public static void deleteMarker(final int tag, final String marktag) {
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(tag);
            	if(priveRoView!=null) priveRoView.deleteMarker(marktag);
            }
        });
	}
	
	public static void clearMarkers(final int tag) {
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(tag);
            	if(priveRoView!=null) priveRoView.clearMarkers();
            }
        });
	}
	
	//路径搜索
	public static void setRouteViewType(final int index, final double slat, final double slng, final double elat, final double elng, final int value) {
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) priveRoView.setRouteViewType(slat, slng, elat, elng, value);
            }
        });
	}

	
	public static void searchRoute(final int index) {
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) priveRoView.searchRoute();
            }
        });
	}
	
	public static void setBusRouteCity(final int index, final String city,final String cityd)
	{
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) priveRoView.setBusRouteCity(city,cityd);
            }
        });
	}
	
	public static void showBusRouteView(final int index,final int bustag) {
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) priveRoView.showBusRouteView(bustag);
            }
        });
	}
	
	/**
	 * Its result goes back through the native callbacks below.
	 */
	public static void getBusRouteStep(final int index,final int bustag) {
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) priveRoView.getBusRouteStep(bustag);
            }
        });
	}
	
	public static void setAMapRect(final int index,final int x,final int y,final int width,final int height)  {
		BrireNexActivity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	PriveRoView priveRoView = s_AmapViews.get(index);
            	if(priveRoView!=null) priveRoView.setAMapRect(x, y, width, height);
            }
        });
	}
	
	//Java层响应函数
	public static native void onAmapLoaded(int aindex);
	/**
	 * Each callback takes the map index first so native code can tell which view an event
	 * concerns.
	 */
	public static native void onAmapClicked(int aindex, double lat, double lng);
	public static native void onAmapLocationEnd(int mapindex, int code,double lat,double lng,String formatAddr,String province,String city,String district,String street,String number,String poi,String adcode);
	public static native void onAmapMarkerClick(int aindex, String markerid);
	public static native void onAmapMarkerInfoWindowClick(int aindex, String markerid);
	public static native void onAmapMarkerDrag(int aindex, String markerid, double lat, double lng);
	public static native void onAmapMarkerDragStart(int aindex, String markerid, double lat, double lng);
	public static native void onAmapMarkerDragEnd(int aindex, String markerid, double lat, double lng);
	
	public static native void onDriveRouteSearched(int aindex, int code, double start_lat,double start_lng,double end_lat,double end_lng,int duration,int distance,float taxiCost,String des,float[] dis,float[] dur, String[] instruction, String[] orientation);
	public static native void onWalkRouteSearched(int aindex, int code, double start_lat,double start_lng,double end_lat,double end_lng, int duration,int distance,String des, float[] dis, float[] dur, String[] instruction,  String[] orientation);
	public static native void onBusRouteSearched(int aindex, int code, double[] start_lats,double[] start_lngs,double[] end_lats,double[] end_lngs,int[] busTags,int[] distances, int[] durations,float[] cost, String[] lines, String[] des, float[] busDis, float[] walkDis);
	/**
	 * The Object[] parameters accept any reference array, such as String[].
	 */
	public static native void onBusRouteSteps(int aindex, int code,int busTag, int[] types,  Object[] names, float[] dis, float[] dur, Object[] stations);
}
