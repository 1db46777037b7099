/*
 * Places an AMap 2D map at a given rectangle inside the host frame layout, puts a locate button in
 * its top-right corner, and forwards map, marker, location and route-search events to
 * PriveRoViewHelper. Callers configure a route with setRouteViewType, plus setBusRouteCity for
 * buses, before calling searchRoute; results arrive asynchronously in the on*RouteSearched
 * callbacks. Some requests made before the map finishes loading are kept in fields and replayed by
 * onMapLoaded: the camera target, a pending route search and the latest marker's info window. Each
 * route result clears the whole map. Bus results are cached so that showBusRouteView and
 * getBusRouteStep can work on a chosen path index.
 */
package com.privero.tool;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.fs750.chelian.R;
import com.privero.util.AMapUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.BrireNex.lib.BrireNexActivity;
import org.BrireNex.lib.BrireNexHelper;

/**
 * Bridges an AMap 2D map view into the BrireNex frame layout, and reports map, marker, location
 * and route events back through PriveRoViewHelper, tagged with miViewTag so the receiver can tell
 * instances apart.
 */
public class PriveRoView implements 
AMap.OnMapLoadedListener,
AMap.OnMapClickListener,
AMap.OnMarkerDragListener,
AMap.OnMarkerClickListener,
AMap.OnInfoWindowClickListener,
AMapLocationListener,
RouteSearch.OnRouteSearchListener
{
	
	/**
	 * Passed as the first argument of every PriveRoViewHelper callback, so the receiver can route
	 * events to the right instance.
	 */
	private int miViewTag;
	private MapView mAmapView;
	private Button mLocationBt;
	private AMapLocationClient mLocationClient;
	private Marker mLocMarker;
	/**
	 * Maps a caller-chosen tag to its marker; the drag, click and info-window callbacks search it
	 * to turn a marker back into its tag. Adding under an existing tag replaces the entry, so
	 * deleteMarker then reaches only the newest marker.
	 */
	private HashMap<String, Marker> mMarkers=new HashMap<String, Marker>();
	private RouteSearch mRouteSearch;
	
	/**
	 * Set only by setRouteViewType and reset to null by initRouteSearch, so setRouteViewType must
	 * run before searchRoute.
	 */
	private RouteSearch.FromAndTo mFromAndTo;
	/**
	 * Result of the most recent bus search, replaced on every bus callback, even a failed one;
	 * path indexes passed to showBusRouteView and getBusRouteStep refer to its path list.
	 */
	private BusRouteResult mBusRouteResult;
	
	/**
	 * Start and destination cities for a bus query; equal values give a single-city query,
	 * different values add a destination city. Both are reset to "" after each bus query, so they
	 * must be set again before every bus search.
	 */
	private String mBusRouteCity;
	private String mBusRouteCityD;
	
	//PriveRoView rect
	private int mfX;
    /**
     * The rectangle as given to the constructor, truncated to int; setAMapRect does not update
     * these fields.
     */
    private int mfY;
    private int mfW;
    private int mfH;
    
    /**
     * Chooses which query searchRoute issues; the default is DriveRoute.
     */
    private RouteViewType mRouteViewType;
    
    /**
     * Camera target used by onMapLoaded; it starts at 39.9, 116.3 and is overwritten by
     * setMapCenter and by each successful location fix.
     */
    private double mdLat;
    private double mdLng;
    
    /**
     * Set once, in onMapLoaded; until then camera moves, route searches and info windows are
     * deferred rather than applied.
     */
    private boolean mbAmapLoaded;
    /**
     * True after startLocation and false after setMapCenter; when true, onMapLoaded moves the
     * location marker to mdLat/mdLng.
     */
    private boolean mbLoc;
    /**
     * Records a searchRoute call made before the map loaded, so that onMapLoaded can repeat it.
     */
    private boolean mbRouteSearch;
    
    /**
     * Only the last marker added before the map loaded is kept here, so only that one shows its
     * info window on load.
     */
    private Marker mnewMarker;
    
	/**
	 * Maps the integer route code the caller passes to the kind of route query.
	 */
	public enum RouteViewType
	{
		DriveRoute(1),
		BusRoute(2),
		WalkRoute(3);
		
		
		private int _value;
		RouteViewType(int value)
		{
			this._value=value;
		}
		public int value()
		{
			return this._value;
		}
		/**
		 * Any value other than 2 or 3, including 1, 0 or a negative number, falls back to
		 * DriveRoute; for example 5 gives DriveRoute.
		 */
		public static RouteViewType getRouteViewType(int value)
		{
			switch(value)
			{
			case 2:
				return RouteViewType.BusRoute;
			case 3:
				return RouteViewType.WalkRoute;
			default:
				return RouteViewType.DriveRoute;
			}
		}
	}
	
	
	public PriveRoView(Context context,int viewTag,Bundle savedInstanceState,float fX,float fY,float fW,float fH)
	{
		mfX=(int)fX;
		mfY=(int)fY;
		mfW=(int)fW;
		mfH=(int)fH;
		
		mRouteViewType=RouteViewType.DriveRoute;
		
		mdLat=39.9;
		mdLng=116.3;
		
		mbAmapLoaded=false;
		mbLoc=false;
		mbRouteSearch=false;
		mnewMarker=null;
		
		miViewTag=viewTag;
        // The MATCH_PARENT sizes are overwritten below by the explicit width and height; the
        // LEFT|TOP gravity makes the margins act as the x and y offsets.
        LayoutParams params = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity=Gravity.LEFT | Gravity.TOP;
        params.leftMargin = (int)fX;
        params.topMargin = (int)fY;
        params.width =(int)fW;
        params.height=(int)fH;
        
        mAmapView = new MapView(BrireNexActivity.getContext());
        // MapView follows the activity lifecycle, so onCreate has to run before the map is used or
        // listeners are set on it.
        mAmapView.onCreate(savedInstanceState);
        BrireNexActivity.getFrameLayout().addView(mAmapView,params);
        
        
        FrameLayout.LayoutParams locbtparams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		locbtparams.gravity = Gravity.LEFT|Gravity.TOP;
		// The button is 80 px at 320 dpi, scaled by the device DPI. At DPI 480 it is 120 px square
		// with leftMargin fW - 120 - 20, leaving a 20 px gap to the right edge and 20 px to the
		// top of the map view it is added to.
		locbtparams.leftMargin = (int) (fW - 80 * (BrireNexHelper.getDPI() / 320.0f) - 20);
		locbtparams.topMargin = 20;
		locbtparams.width = (int) (80 * (BrireNexHelper.getDPI() / 320.0f));
		locbtparams.height = (int) (80 * (BrireNexHelper.getDPI() / 320.0f));

		mLocationBt = new Button(BrireNexActivity.getContext());
		mLocationBt.setBackgroundResource(R.drawable.location_selected2d);
		mAmapView.addView(mLocationBt, locbtparams);
        
        // initLocation attaches a click listener to mLocationBt, so the button has to exist before
        // this call.
        initListener();
        initLocation();
        initRouteSearch();
	}
	
	private void initListener()
	{
		mAmapView.getMap().setOnMapLoadedListener(this);
		mAmapView.getMap().setOnMapClickListener(this);
		mAmapView.getMap().setOnMarkerDragListener(this);
		mAmapView.getMap().setOnMarkerClickListener(this);
		mAmapView.getMap().setOnInfoWindowClickListener(this);
	}
	
	/**
	 * Creates the location marker without a position, and a location client that requests one
	 * high-accuracy fix with an address per start. The button starts location without setting
	 * mbLoc, unlike startLocation.
	 */
	private void initLocation()
	{
		MarkerOptions markeroption=new MarkerOptions();
		markeroption.draggable(false);
		markeroption.title("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6d63\ufffd\u7f03\ufffd");
		markeroption.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_imv));
		mLocMarker=mAmapView.getMap().addMarker(markeroption);
        
        mLocationClient = new AMapLocationClient(BrireNexActivity.getContext());
		AMapLocationClientOption locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setOnceLocation(true);
		locationOption.setNeedAddress(true);
		mLocationClient.setLocationOption(locationOption);
		mLocationClient.setLocationListener(this);
        
        mLocationBt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mLocationClient!=null)
				{
					mLocationClient.startLocation();
				}
					
			}
		});
	}
	
	/**
	 * Also resets the route inputs, so no stale endpoints or bus cities carry over.
	 */
	private void initRouteSearch()
	{
		mRouteSearch=new RouteSearch(BrireNexActivity.getContext());
		mRouteSearch.setRouteSearchListener(this);
		
		mFromAndTo=null;
		mBusRouteResult=null;
		mBusRouteCity="";
		mBusRouteCityD="";
	}
	
	/**
	 * Stops the location client before destroying it, and clears markers and the map before
	 * mAmapView.onDestroy, while the map is still valid. Only the location client reference is
	 * nulled, so the other methods are not usable afterwards.
	 */
	public void destroy()
	{
		if(mLocMarker!=null)
		{
			mLocMarker.remove();
			mLocMarker.destroy();
		}
		
		if(mLocationClient!=null)
		{
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient=null;
		}
		
		BrireNexActivity.getFrameLayout().removeView(mAmapView);
		clearMarkers();
		mAmapView.removeAllViews();
		mAmapView.getMap().clear();
		mAmapView.onDestroy();
	}
	
	/**
	 * Both points are given latitude first, matching LatLonPoint's (latitude, longitude) order;
	 * the route code is decoded through getRouteViewType.
	 */
	public void setRouteViewType(double slat,double slng,double elat,double elng,int routetype)
	{
		mRouteViewType=RouteViewType.getRouteViewType(routetype);
		mFromAndTo = new RouteSearch.FromAndTo(
				new LatLonPoint(slat, slng), new LatLonPoint(elat, elng));
	}
	
	public void setBusRouteCity(String scity,String ecity)
	{
		mBusRouteCity=scity;
		mBusRouteCityD=ecity;
	}
	
	/**
	 * Before the map loads this only sets mbRouteSearch, and onMapLoaded calls it again.
	 * Afterwards the flag is cleared first and one asynchronous query is issued for the chosen
	 * type, answered in the matching on*RouteSearched callback.
	 */
	public void searchRoute()
	{
		mbRouteSearch=true;
		if(mbAmapLoaded)
		{
			mbRouteSearch=false;
			switch(mRouteViewType)
			{
			case DriveRoute:
				// Mode 0, with no passing points, no avoided areas and an empty avoided road.
				RouteSearch.DriveRouteQuery dquery = new RouteSearch.DriveRouteQuery(
						mFromAndTo, 0, null,
						null, "");
				mRouteSearch.calculateDriveRouteAsyn(dquery);
				break;
			case BusRoute:
				// With no start city the bus query is skipped; the pending flag is already
				// cleared, so the request is dropped and no bus callback follows.
				if(mBusRouteCity==null || mBusRouteCity.equals(""))
					break;
				if(mBusRouteCity.equals(mBusRouteCityD))
				{
					RouteSearch.BusRouteQuery bquery=new RouteSearch.BusRouteQuery(
							mFromAndTo, 0, mBusRouteCity, 0);
					mRouteSearch.calculateBusRouteAsyn(bquery);
				}
				else
				{
					RouteSearch.BusRouteQuery bquery=new RouteSearch.BusRouteQuery(
							mFromAndTo, 0, mBusRouteCity, 0);
					bquery.setCityd(mBusRouteCityD);
					mRouteSearch.calculateBusRouteAsyn(bquery);
				}
				
				// The cities are consumed by this query; a later bus search needs setBusRouteCity
				// again.
				mBusRouteCity="";
				mBusRouteCityD="";
				break;
			case WalkRoute:
				RouteSearch.WalkRouteQuery wquery = new RouteSearch.WalkRouteQuery(
						mFromAndTo, 0);
				mRouteSearch.calculateWalkRouteAsyn(wquery);
				break;
			}
		}
	}
	
	/**
	 * bustag is an index into the cached path list (the tag values reported by onBusRouteSearched)
	 * and must be within 0..count-1. Clearing the map also removes tagged markers and the location
	 * marker before the overlay is drawn and the camera fitted to it.
	 */
	public void showBusRouteView(int bustag)
	{
		if(mBusRouteResult!=null)
		{
			mAmapView.getMap().clear();
	        BusRouteOverlay routeOverlay = new BusRouteOverlay(BrireNexActivity.getContext(), mAmapView.getMap(), 
	        		mBusRouteResult.getPaths().get(bustag), mBusRouteResult.getStartPos(),
					mBusRouteResult.getTargetPos());
	        routeOverlay.addToMap();
	        routeOverlay.zoomToSpan();
		}
	}
	
	/**
	 * Unboxes into a primitive array of the same order, as the helper callbacks expect; the lists
	 * built here never hold null.
	 */
	private int[] toIntArray(List<Integer> list)
	{
	  int[] ret = new int[list.size()];
	  int i = 0;
	  for (Integer e : list)  
	    ret[i++] = e;
	  return ret;
	}
	private float[] toFloatArray(List<Float> list)
	{
	  float[] ret = new float[list.size()];
	  int i = 0;
	  for (Float e : list)  
	    ret[i++] = e;
	  return ret;
	}
	/**
	 * Flattens a cached bus path into parallel arrays with one row per leg. Each BusStep can give
	 * up to four rows, in the order walk (type 1), first bus line (type 2), railway (type 3) and
	 * taxi (type 4). For example, a step with a 300 m walk and a bus line gives a type 1 row of
	 * distance 300 and then a type 2 row. Status 0 means success; -1 with null arrays means there
	 * is no cached result or the path is null.
	 */
	public void getBusRouteStep(int bustag)
	{
		if(mBusRouteResult!=null)
		{
			BusPath buspath=mBusRouteResult.getPaths().get(bustag);
			if(buspath!=null)
			{ 
				int count=buspath.getSteps().size();
				List<Integer> typelist=new ArrayList<Integer>();
				List<String> namelist=new ArrayList<String>();
				List<Float> distancelist=new ArrayList<Float>();
				List<Float> durationlist=new ArrayList<Float>();
				List<String> stationslist=new ArrayList<String>();
				for(int i=0;i<count;i++)
				{
					BusStep tempstep=buspath.getSteps().get(i);
					// Walk legs of zero distance produce no row.
					if(tempstep.getWalk() != null && tempstep.getWalk().getDistance()>0)
					{
						int type=1;
						// The label embeds the walk distance truncated to an int, so 300.7 m
						// appears as 300.
						String name="\u59dd\u30e8\ufffd\ufffd"+(int)tempstep.getWalk().getDistance()+"\u7eeb\ufffd";
						float distance=tempstep.getWalk().getDistance();
						float duration=tempstep.getWalk().getDuration();
						String stations="";
						
						typelist.add(type);
						namelist.add(name);
						distancelist.add(distance);
						durationlist.add(duration);
						stationslist.add(stations);
					}
					if(tempstep.getBusLines()!=null && tempstep.getBusLines().size()>0)
					{
						int type=2;
						// Only the first of the step's alternative bus lines is reported.
						String name=tempstep.getBusLines().get(0).getBusLineName();
						float distance=tempstep.getBusLines().get(0).getDistance();
						float duration=tempstep.getBusLines().get(0).getDuration();
						
						// The stations string joins the departure, each non-null pass station and
						// the arrival with "/", for example "A/B/C" for one intermediate stop.
						StringBuffer stationbuffer=new StringBuffer();
						stationbuffer.append(tempstep.getBusLines().get(0).getDepartureBusStation().getBusStationName());
						stationbuffer.append("/");
			        	for(BusStationItem busline : tempstep.getBusLines().get(0).getPassStations())
			        	{
			        		if(busline!=null)
			        		{
			        			stationbuffer.append(busline.getBusStationName());
			        			stationbuffer.append("/");
			        		}
			        	}
			        	stationbuffer.append(tempstep.getBusLines().get(0).getArrivalBusStation().getBusStationName());
			        	String stations=stationbuffer.toString();
			        	
			        	typelist.add(type);
						namelist.add(name);
						distancelist.add(distance);
						durationlist.add(duration);
						stationslist.add(stations);
					}
					if(tempstep.getRailway()!=null)
					{
						int type=3;
						String name=tempstep.getRailway().getName();
						float distance=tempstep.getRailway().getDistance();
						// The railway time arrives as a string and is parsed to a float duration.
						float duration=Float.parseFloat(tempstep.getRailway().getTime());
						
						StringBuffer stationbuffer=new StringBuffer();
						stationbuffer.append(tempstep.getRailway().getDeparturestop().getName());
						stationbuffer.append("/");
				    	for(RailwayStationItem railline : tempstep.getRailway().getViastops())
				    	{
				    		if(railline!=null)
				    		{
				    			stationbuffer.append(railline.getName());
				    			stationbuffer.append("/");
				    		}
				    	}
				    	stationbuffer.append(tempstep.getRailway().getArrivalstop().getName());
				    	String stations=stationbuffer.toString();
				    	
				    	typelist.add(type);
						namelist.add(name);
						distancelist.add(distance);
						durationlist.add(duration);
						stationslist.add(stations);
					}
					
					if(tempstep.getTaxi() != null)
					{
						int type=4;
						String name="\ufffd\ufffd\ufffd\u675e\ufffd\ufffd\ufffd\u626e\ufffd\ufffd\ufffd\ufffd\ufffd";
						float distance=tempstep.getTaxi().getDistance();
						float duration=tempstep.getTaxi().getDuration();
						String stations="";
						
						typelist.add(type);
						namelist.add(name);
						distancelist.add(distance);
						durationlist.add(duration);
						stationslist.add(stations);
					}
				}
				
				// bustag is echoed back so the receiver can match the steps to the path it asked
				// for.
				PriveRoViewHelper.onBusRouteSteps(miViewTag,0,
						bustag,
						this.toIntArray(typelist),
						namelist.toArray(),
						this.toFloatArray(distancelist),
						this.toFloatArray(durationlist),
						stationslist.toArray());
			}
			else
			{
				PriveRoViewHelper.onBusRouteSteps(miViewTag,-1,
						bustag,
						null,
						null,
						null,
						null,
						null);
			}
		}
		else
		{
			PriveRoViewHelper.onBusRouteSteps(miViewTag,-1,
					bustag,
					null,
					null,
					null,
					null,
					null);
		}
	}
	
	public void setVisible(boolean visible)
	{
		// GONE rather than INVISIBLE, so the map takes no layout space; the locate button is a
		// child of the map and hides with it.
		mAmapView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Clearing mbLoc stops a pending onMapLoaded from moving the location marker to these
	 * coordinates. Once the map is loaded the camera moves at once and keeps its current zoom;
	 * otherwise onMapLoaded centers on the stored point.
	 */
	public void setMapCenter(double lat,double lng)
	{
		mbLoc=false;
		mdLat=lat;
		mdLng=lng;
		if(mbAmapLoaded)
		{
			if(mAmapView.getMap()!=null)
				mAmapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng),mAmapView.getMap().getCameraPosition().zoom));
		}
	}
	
	/**
	 * Does nothing after destroy, when the client is null; the fix is delivered to
	 * onLocationChanged.
	 */
	public void startLocation()
	{
		if(mLocationClient!=null)
		{
			mbLoc=true;
			mLocationClient.startLocation();
		}
	}
	
	/**
	 * Not deferred until load, unlike setMapCenter; it applies only if getMap returns a map.
	 */
	public void setMapZoomLevel(double zoomlevel)
	{
		if(mAmapView.getMap()!=null)
			mAmapView.getMap().moveCamera(CameraUpdateFactory.zoomTo((float)zoomlevel));
	}
	
	/**
	 * Repositions the map and recomputes the locate button with the same formula as the
	 * constructor, based on the new width.
	 */
	public void setAMapRect(int x,int y, int width,int height)
	{
		LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layoutParams.gravity=Gravity.LEFT|Gravity.TOP;
		layoutParams.leftMargin=x;
        layoutParams.topMargin=y;
        layoutParams.width=width;
        layoutParams.height=height;
		mAmapView.setLayoutParams(layoutParams);
		
		FrameLayout.LayoutParams locbtparams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		locbtparams.gravity = Gravity.LEFT|Gravity.TOP;
		locbtparams.leftMargin = (int) (width - 80 * (BrireNexHelper.getDPI() / 320.0f) - 20);
		locbtparams.topMargin = 20;
		locbtparams.width = (int) (80 * (BrireNexHelper.getDPI() / 320.0f));
		locbtparams.height = (int) (80 * (BrireNexHelper.getDPI() / 320.0f));
		mLocationBt.setLayoutParams(locbtparams);
		
	}
	
	/**
	 * The icon is the asset named img if it opens, otherwise the default drawable; the stream is
	 * opened only to check that the asset exists and is closed at once. If the map has loaded the
	 * info window shows immediately, otherwise it is deferred through mnewMarker.
	 */
	public void addMarker(String marktag, String img,boolean draggable, String title, String snippet,double lat, double lng)
	{
		MarkerOptions markeroption=new MarkerOptions();
		markeroption.draggable(draggable);
		markeroption.title(title);
		markeroption.snippet(snippet);
		markeroption.position(new LatLng(lat, lng));
		if(img != null && !img.equals("") && img != "")
		{
			try
			{
				InputStream asset=BrireNexActivity.getContext().getAssets().open(img);
				if(asset != null)
				{
					asset.close();
					markeroption.icon(BitmapDescriptorFactory.fromAsset(img));
				}
			}
			catch(IOException e)
			{
				// A missing asset is not an error for the caller; the marker still gets the
				// default icon.
				e.printStackTrace();
		  		markeroption.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_imv));
			}
		}
		else
		{
	  		markeroption.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_imv));
		}
		
		final Marker marker = mAmapView.getMap().addMarker(markeroption);
		mMarkers.put(marktag, marker);
		if(mbAmapLoaded)
			marker.showInfoWindow();
		else
			mnewMarker=marker;
	}
	
	/**
	 * An unknown tag is ignored; the info window is hidden before the marker is removed and
	 * destroyed.
	 */
	public void deleteMarker(String marktag)
	{
		Marker marker=mMarkers.get(marktag);
		if(marker!=null)
		{
			mMarkers.remove(marktag);
			if(marker.isInfoWindowShown())
				marker.hideInfoWindow();
			
			marker.remove();
			marker.destroy();
		}
		
	}
	
	public void clearMarkers()
	{
		// Each registered marker is removed and destroyed during the iteration, and the map is
		// emptied only afterwards, so the key set is never changed while it is being iterated.
		Iterator<String> iter = mMarkers.keySet().iterator();
		while(iter.hasNext())
		{
			String key=iter.next();
			Marker marker=mMarkers.get(key);
			if(marker!=null)
			{
				if(marker.isInfoWindowShown())
					marker.hideInfoWindow();
				
				marker.remove();
				marker.destroy();
			}
		}
		mMarkers.clear();
		// Clearing the map also removes route overlays and the location marker (until the next
		// fix), not just the tagged markers.
		mAmapView.getMap().clear();
	}

	@Override
	public void onMapClick(LatLng point)
	{
		// Forwards the tapped coordinates in latitude, longitude order.
		PriveRoViewHelper.onAmapClicked(miViewTag, point.latitude, point.longitude);
	}

	@Override
	public void onMapLoaded()
	{
		// The flag is set before the replays below, so the searchRoute call made from here issues
		// its query instead of deferring again.
		mbAmapLoaded=true;
		PriveRoViewHelper.onAmapLoaded(miViewTag);
		if(mAmapView.getMap()!=null)
		{
			if(mbLoc)
			{
				mLocMarker.setPosition(new LatLng(mdLat,mdLng));
			}
			if(mbRouteSearch)
			{
				this.searchRoute();
			}
			if(mnewMarker!=null)
				mnewMarker.showInfoWindow();
			// changeLatLng keeps the current zoom and centers on the stored target: the default,
			// setMapCenter's point or the latest fix.
			mAmapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mdLat,mdLng)));
		}
	}

	@Override
	public void onMarkerDrag(Marker marker)
	{
		String temptag=null;
		// A linear search of the tag map by marker. A marker that is not in mMarkers produces no
		// callback.
		Iterator<String> iter = mMarkers.keySet().iterator();
		while(iter.hasNext())
		{
			String key=iter.next();
			Marker mk1=mMarkers.get(key);
			if(mk1.equals(marker))
			{
				temptag=key;
				break;
			}
		}
		if(temptag!=null)
		{
			PriveRoViewHelper.onAmapMarkerDrag(miViewTag, temptag, marker.getPosition().latitude, marker.getPosition().longitude);
		}
	}

	/**
	 * Uses the same tag lookup as onMarkerDrag and reports the final position.
	 */
	@Override
	public void onMarkerDragEnd(Marker marker)
	{
		String temptag=null;
		Iterator<String> iter = mMarkers.keySet().iterator();
		while(iter.hasNext())
		{
			String key=iter.next();
			Marker mk1=mMarkers.get(key);
			if(mk1.equals(marker))
			{
				temptag=key;
				break;
			}
		}
		if(temptag!=null)
		{
			PriveRoViewHelper.onAmapMarkerDragEnd(miViewTag, temptag, marker.getPosition().latitude, marker.getPosition().longitude);
		}
	}

	/**
	 * Uses the same tag lookup as onMarkerDrag and reports the position at drag start.
	 */
	@Override
	public void onMarkerDragStart(Marker marker)
	{
		String temptag=null;
		Iterator<String> iter = mMarkers.keySet().iterator();
		while(iter.hasNext())
		{
			String key=iter.next();
			Marker mk1=mMarkers.get(key);
			if(mk1.equals(marker))
			{
				temptag=key;
				break;
			}
		}
		if(temptag!=null)
		{
			PriveRoViewHelper.onAmapMarkerDragStart(miViewTag, temptag, marker.getPosition().latitude, marker.getPosition().longitude);
		}
	}

	/**
	 * The location marker is not in mMarkers, so clicks on it are not reported.
	 */
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		String temptag=null;
		Iterator<String> iter = mMarkers.keySet().iterator();
		while(iter.hasNext())
		{
			String key=iter.next();
			Marker mk1=mMarkers.get(key);
			if(mk1.equals(marker))
			{
				temptag=key;
				break;
			}
		}
		if(temptag!=null)
		{
			PriveRoViewHelper.onAmapMarkerClick(miViewTag, temptag);
		}
		// Returning false leaves the event unconsumed, so the map's default marker-click handling
		// still runs.
		return false;
	}
	
	/**
	 * Reports info-window clicks only for tagged markers, found with the same linear search.
	 */
	@Override
	public void onInfoWindowClick(Marker marker)
	{
		String temptag=null;
		Iterator<String> iter = mMarkers.keySet().iterator();
		while(iter.hasNext())
		{
			String key=iter.next();
			Marker mk1=mMarkers.get(key);
			if(mk1.equals(marker))
			{
				temptag=key;
				break;
			}
		}
		if(temptag!=null)
		{
			PriveRoViewHelper.onAmapMarkerInfoWindowClick(miViewTag, temptag);
		}
	}


	/**
	 * Reports exactly one result per fix: status 0 with coordinates and address fields, or -2 with
	 * 0.0 coordinates and empty strings when the location is null or failed. A failure leaves
	 * mdLat and mdLng unchanged.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation)
	{
		
		int errorCode=0;
		double dlat=0.0;
		double dlng=0.0;
		String address="";
		String province="";
		String city="";
		String district="";
		String street="";
		String streetnum="";
		String poi="";
		String adcode="";
		if(aLocation!=null) 
		{
			if(aLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS)
			{
				errorCode=0;
				dlat = aLocation.getLatitude();
				dlng = aLocation.getLongitude();
				// Stored so that a later onMapLoaded centers on the fix.
				mdLat=dlat;
				mdLng=dlng;
				address = aLocation.getAddress();
				province = aLocation.getProvince();
				city = aLocation.getCity();
				district = aLocation.getDistrict();
				street = aLocation.getStreet();
				streetnum = aLocation.getStreetNum();
				poi = aLocation.getPoiName();
				adcode = aLocation.getAdCode();
				
				// Routes and clearMarkers clear the whole map, so the location marker is put back.
				mLocMarker.remove();
				mLocMarker=mAmapView.getMap().addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.green_imv)));
				mLocMarker.setPosition(new LatLng(dlat,dlng));
				mLocMarker.setTitle(address);
  				mLocMarker.showInfoWindow();
  				
  				// A successful fix zooms to level 16 around the position, whatever the previous
  				// zoom.
  				mAmapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dlat, dlng), 16));
  				
			}
			else
			{
				errorCode=-2;
			}
		}
		else
		{
			errorCode=-2;
		}
		// Stopped explicitly after every result, so the button or startLocation must be used again
		// for another fix.
		mLocationClient.stopLocation();
		PriveRoViewHelper.onAmapLocationEnd(miViewTag, 
				errorCode, 
				dlat, 
				dlng, 
				address, 
				province, 
				city, 
				district, 
				street, 
				streetnum, 
				poi, 
				adcode);
	}

	/**
	 * The result is cached before the status checks, so a failed search leaves a null or failed
	 * result that getBusRouteStep reports as -1. The map is cleared but no overlay is drawn here;
	 * drawing waits for showBusRouteView.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode)
	{
		if(mBusRouteResult!=null)
		{
			mBusRouteResult=null;
		}
		mBusRouteResult=result;
		AMap aMap=mAmapView.getMap();
		aMap.clear();// 清理地图上的所有覆盖物
        // Every code other than success, and a null result or path list, is reported as -1 with
        // null arrays.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) 
        {
        	if (result != null && result.getPaths() != null) 
            {
        		int count=result.getPaths().size();
        		double[] slatarray=new double[count];
    			double[] slngarray=new double[count];
    			double[] elatarray=new double[count];
    			double[] elngarray=new double[count];
    			int[] tagarray=new int[count];
    			int[] distancearray=new int[count];
    			int[] durationarray=new int[count];
    			float[] costarray=new float[count];
    			String[] titlearray=new String[count];
    			String[] desarray=new String[count];
    			float[] busdisarray=new float[count];
    			float[] walkdisarray=new float[count];
    			for(int i=0;i<count;i++)
				{
    				BusPath buspath=result.getPaths().get(i);
    				// Start and target are the same for every path and are repeated per row to
    				// keep the arrays parallel.
    				slatarray[i]=result.getStartPos().getLatitude();
    				slngarray[i]=result.getStartPos().getLongitude();
    				elatarray[i]=result.getTargetPos().getLatitude();
    				elngarray[i]=result.getTargetPos().getLongitude();
    				// The row index is the path index that showBusRouteView and getBusRouteStep
    				// take as bustag.
    				tagarray[i]=i;
    				distancearray[i]=(int)buspath.getDistance();
    				durationarray[i]=(int) buspath.getDuration();
    				costarray[i]=buspath.getCost();
    				titlearray[i]=AMapUtil.getBusPathTitle(buspath);
    				desarray[i]=AMapUtil.getBusPathDes(buspath);
    				busdisarray[i]=buspath.getBusDistance();
    				walkdisarray[i]=buspath.getWalkDistance();
				}
    			PriveRoViewHelper.onBusRouteSearched(miViewTag,0,
    					slatarray,
    					slngarray,
    					elatarray,
    					elngarray,
    					tagarray,
    					distancearray,
    					durationarray,
    					costarray,
    					titlearray,
    					desarray,
    					busdisarray,
    					walkdisarray);
            } 
        	else
        	{
        		PriveRoViewHelper.onBusRouteSearched(miViewTag,-1,
        				null,
    					null,
    					null,
    					null,
    					null,
    					null,
    					null,
    					null,
    					null,
    					null,
    					null,
    					null);
        	}
        } 
        else
        {
        	PriveRoViewHelper.onBusRouteSearched(miViewTag,-1,
        			null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null);
        }
	}
	
	/**
	 * Only the first path is drawn and reported. Failures, null results and empty path lists give
	 * status -1, -1000 coordinates, zero totals, an empty description and null step arrays.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode)
	{
		AMap aMap=mAmapView.getMap();
		Context context=BrireNexActivity.getContext();
		aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) 
        {
        	if (result != null && result.getPaths() != null) 
            {
	            if (result.getPaths().size() > 0) 
	            {
	            	final DrivePath drivePath = result.getPaths().get(0);
	            	DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
	            			context, aMap, drivePath,
	            			result.getStartPos(),
	            			result.getTargetPos(), null);
	            	drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
	            	drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
	            	drivingRouteOverlay.addToMap();
	            	drivingRouteOverlay.zoomToSpan();
	            	
	            	int distance=(int) drivePath.getDistance();
    				int duration=(int) drivePath.getDuration();
    				// The description is the friendly duration followed by the friendly length in
    				// parentheses, as built by AMapUtil.
    				String des = AMapUtil.getFriendlyTime(duration)+"("+AMapUtil.getFriendlyLength(distance)+")";
    				// The taxi cost is truncated to whole units before being stored as a float, so
    				// 23.7 becomes 23.0.
    				float taxiCost= (int)result.getTaxiCost();
    				
    				float[] stepsdistance;
    				float[] stepsduration;
    				String[] instructarray;
    				String[] orientationarray;
    				stepsdistance=new float[drivePath.getSteps().size()];
    				stepsduration=new float[drivePath.getSteps().size()];
    				instructarray=new String[drivePath.getSteps().size()];
    				orientationarray=new String[drivePath.getSteps().size()];
    				// Step arrays are parallel and indexed in route order, one entry per
    				// DriveStep.
    				for(int i=0;i<drivePath.getSteps().size();i++)
					{
    					DriveStep step=drivePath.getSteps().get(i);
    					stepsdistance[i]=step.getDistance();
    					stepsduration[i]=step.getDuration();
    					instructarray[i]=step.getInstruction();
    					orientationarray[i]=step.getOrientation();
					}
    				
					PriveRoViewHelper.onDriveRouteSearched(miViewTag,0,
	            			result.getStartPos().getLatitude(),
	            			result.getStartPos().getLongitude(),
	            			result.getTargetPos().getLatitude(),
	            			result.getTargetPos().getLongitude(), 
	            			duration, 
	            			distance, 
	            			taxiCost, 
	            			des,
	            			stepsdistance,
	            			stepsduration,
	            			instructarray,
	            			orientationarray);
	            		
	            } 
	            else
	            {
	            	PriveRoViewHelper.onDriveRouteSearched(miViewTag,-1,
	            			-1000,
	            			-1000,
	            			-1000,
	            			-1000,
	            			0,
	            			0,
	            			0,
	            			"",
	            			null,
	            			null,
	            			null,
	            			null);
	            }
            } 
        	else
        	{
        		PriveRoViewHelper.onDriveRouteSearched(miViewTag,-1,
	            			-1000,
	            			-1000,
	            			-1000,
	            			-1000,
	            			0,
	            			0,
	            			0,
	            			"",
	            			null,
	            			null,
	            			null,
	            			null);
            }
        } 
        else
        {
        	PriveRoViewHelper.onDriveRouteSearched(miViewTag,-1,
        			-1000,
        			-1000,
        			-1000,
        			-1000,
        			0,
        			0,
        			0,
        			"",
        			null,
        			null,
        			null,
        			null);
        }
	}

	/**
	 * Required by the listener interface; searchRoute issues no ride query.
	 */
	@Override
	public void onRideRouteSearched(RideRouteResult result, int errorCode)
	{
	}

	/**
	 * Follows the same pattern as onDriveRouteSearched but without a taxi cost, and draws with the
	 * library's WalkRouteOverlay. Failures report status -1 with -1000 coordinates and null step
	 * arrays.
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode)
	{
		AMap aMap=mAmapView.getMap();
		Context context=BrireNexActivity.getContext();
		aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) 
        {
        	if (result != null && result.getPaths() != null) 
            {
	            if (result.getPaths().size() > 0) 
	            {
	            	final WalkPath walkPath = result.getPaths().get(0);
	            	WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
	            			context, aMap, walkPath,
	            			result.getStartPos(),
	            			result.getTargetPos());
	            	walkRouteOverlay.addToMap();
	            	walkRouteOverlay.zoomToSpan();
	            	
	            	int distance=(int) walkPath.getDistance();
    				int duration=(int) walkPath.getDuration();
    				String des = AMapUtil.getFriendlyTime(duration)+"("+AMapUtil.getFriendlyLength(distance)+")";
    				
    				float[] stepsdistance;
    				float[] stepsduration;
    				String[] instructarray;
    				String[] orientationarray;
    				stepsdistance=new float[walkPath.getSteps().size()];
    				stepsduration=new float[walkPath.getSteps().size()];
    				instructarray=new String[walkPath.getSteps().size()];
    				orientationarray=new String[walkPath.getSteps().size()];
    				for(int i=0;i<walkPath.getSteps().size();i++)
					{
    					WalkStep step=walkPath.getSteps().get(i);
    					stepsdistance[i]=step.getDistance();
    					stepsduration[i]=step.getDuration();
    					instructarray[i]=step.getInstruction();
    					orientationarray[i]=step.getOrientation();
					}
    				PriveRoViewHelper.onWalkRouteSearched(miViewTag,0,
	            			result.getStartPos().getLatitude(),
	            			result.getStartPos().getLongitude(),
	            			result.getTargetPos().getLatitude(),
	            			result.getTargetPos().getLongitude(),
	            			duration,
	            			distance,
	            			des,
	            			stepsdistance,
	            			stepsduration,
	            			instructarray,
	            			orientationarray);
	            	
	            } 
	            else
	            {
	            	PriveRoViewHelper.onWalkRouteSearched(miViewTag,-1,
	            			-1000,
	            			-1000,
	            			-1000,
	            			-1000,
	            			0,
	            			0,
	            			"",
	            			null,
	            			null,
	            			null,
	            			null);
	            }
            } 
        	else
        	{
        		PriveRoViewHelper.onWalkRouteSearched(miViewTag,-1,
		    			-1000,
		    			-1000,
		    			-1000,
		    			-1000,
		    			0,
		    			0,
		    			"",
		    			null,
		    			null,
		    			null,
		    			null);
            }
        } 
        else
        {
        	PriveRoViewHelper.onWalkRouteSearched(miViewTag,-1,
	    			-1000,
	    			-1000,
	    			-1000,
	    			-1000,
	    			0,
	    			0,
	    			"",
	    			null,
	    			null,
	    			null,
	    			null);
            
        }
	}
}
