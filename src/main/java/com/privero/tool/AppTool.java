/*
 * Wraps AMap location, geocoding and POI search for native code: each public method starts an
 * asynchronous request, and its listener flattens the result into primitives, strings and parallel
 * arrays before calling the matching native method. Results report code 0 on success, and on
 * failure -1 (or, for location, the library's error code) with zero coordinates and empty strings
 * or null arrays. The location client and the POI search object are static and created lazily, so
 * both location methods share one instance and both POI methods share another. Geocoding builds a
 * fresh search object on every call.
 */
package com.privero.tool;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.BrireNex.lib.BrireNexActivity;

public class AppTool {
	/**
	 * Created on first use by either location method and then reused; stopLocation acts only once
	 * it exists.
	 */
	private static AMapLocationClient mLocationClient = null;
	/**
	 * Shared by poiKeySearch and poiAroundSearch, which each set listener, bound and query on it
	 * before searching.
	 */
	private static PoiSearch mPoiSearch = null;
	
    /**
     * 获取当前位置，只会定位一次
     */
    public static void startOnceLocation(){
    	if (mLocationClient == null)
    	{
			mLocationClient = new AMapLocationClient(BrireNexActivity.getContext());
    	}
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location set, each start delivers a single fix.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(locationOption);
        mLocationClient.setLocationListener(new AMapLocationListener(){
			@Override
			public void onLocationChanged(AMapLocation location) {
				// These defaults are what native code receives on failure. For example, a null
				// location gives code -1, lat 0, lng 0 and every string empty. A non-null location
				// with a nonzero error code passes that code with the same zero and empty values.
				int code = 0;
				double lat = 0,lng = 0;
				String formatAddr = "",province = "",city = "",district="",street="",number="",poi="",adcode="";
				
				if(location!=null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS)
				{
					code = 0;
					lat = location.getLatitude();
					lng = location.getLongitude();
					formatAddr = location.getAddress();
					province = location.getProvince();
					city = location.getCity();
					district = location.getDistrict();
					street = location.getStreet();
					number = location.getStreetNum();
					poi    = location.getPoiName();
					adcode = location.getAdCode();
				}
				else
				{
					code = -1;
					if(location!=null)
					{
						code = location.getErrorCode();						
					}
				}
				
		    	// Stopping comes before the native call, so if native code starts a new location
		    	// from inside onOnceLocationEnd, that new run is not stopped by this line.
		    	mLocationClient.stopLocation();
		    	onOnceLocationEnd(code,lat,lng,formatAddr,province,city,district,street,number,poi,adcode);
			}});
    	
    	// Starts only after option and listener are set, so the first fix goes to this listener.
    	mLocationClient.startLocation();
    }
    
    /**
     * 持续定位
     */
    public static void startLocation(int interval){
    	// This is the same client startOnceLocation uses, so whichever method ran last set the
    	// options in effect.
    	if (mLocationClient == null)
    	{
			mLocationClient = new AMapLocationClient(BrireNexActivity.getContext());
    	}
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // interval goes straight to the library without range checks; without setOnceLocation the
        // client keeps reporting until stopLocation is called.
        locationOption.setInterval(interval);
        locationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(locationOption);
        mLocationClient.setLocationListener(new AMapLocationListener(){
			@Override
			public void onLocationChanged(AMapLocation location) {
				int code = 0;
				double lat = 0,lng = 0;
				String formatAddr = "",province = "",city = "",district="",street="",number="",poi="",adcode="";
				
				if(location!=null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS)
				{
					code = 0;
					lat = location.getLatitude();
					lng = location.getLongitude();
					formatAddr = location.getAddress();
					province = location.getProvince();
					city = location.getCity();
					district = location.getDistrict();
					street = location.getStreet();
					number = location.getStreetNum();
					poi    = location.getPoiName();
					adcode = location.getAdCode();
				}
				else
				{
					code = -1;
					if(location!=null)
					{
						code = location.getErrorCode();						
					}
				}
		    	// Unlike the once path, the client is not stopped here, so every fix reaches
		    	// onLocationUpdate, failed ones included, until stopLocation runs.
		    	onLocationUpdate(code,lat,lng,formatAddr,province,city,district,street,number,poi,adcode);
			}});
    	
    	mLocationClient.startLocation();
    }
    
    /**
     * 停止持续定位
     */
    public static void stopLocation(){
    	// Does nothing if neither location method has run yet, since the client is created only
    	// there.
    	if(mLocationClient!=null)
    	{
    		mLocationClient.stopLocation();
    	}
    }

    
    /**
     * 根据地址获取经纬度及地址信息
     */
    public static void getGeoCode(String addr, String city){
    	// A new search object per call gives each geocode request its own listener.
    	GeocodeSearch geocoderSearch = new GeocodeSearch(BrireNexActivity.getContext());
    	geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener(){
			@Override
			public void onGeocodeSearched(GeocodeResult r, int rCode) {
		        int code = 0;

		        // Any code other than success reports -1.
		        if (rCode == AMapException.CODE_AMAP_SUCCESS)
		        {
		        	// A successful response with a null or empty address list still reports -1
		        	// with every array null.
		        	if (r != null && r.getGeocodeAddressList() !=null && r.getGeocodeAddressList().size()>0)
		        	{
		        		// The arrays are parallel: index i of each holds one field of the i-th
		        		// address, so two matches give nine arrays of length 2.
		        		int size = r.getGeocodeAddressList().size();
		        		double[] latArray = new double[size];
		        		double[] lngArray = new double[size];
		        		String[] formataddrArray = new String[size];
		        		String[] provinceArray = new String[size];
		        		String[] cityArray = new String[size];
		        		String[] districtArray = new String[size];
		        		String[] townArray = new String[size];
		        		String[] streetArray = new String[size];
		        		String[] adcodeArray = new String[size];
		        		
		        		for(int i=0;i<size;i++)
		        		{
		        			GeocodeAddress address = r.getGeocodeAddressList().get(i);
		        			latArray[i] = address.getLatLonPoint().getLatitude();
		        			lngArray[i] = address.getLatLonPoint().getLongitude();
		        			formataddrArray[i] = address.getFormatAddress();
		        			provinceArray[i] = address.getProvince();
		        			cityArray[i] = address.getCity();
		        			districtArray[i] = address.getDistrict();
		        			townArray[i] = address.getTownship();
		        			// The street slot is filled from the neighborhood, not from a street
		        			// field.
		        			streetArray[i] = address.getNeighborhood();
		        			adcodeArray[i] = address.getAdcode();
		        		}
		        		// The String arrays fit the native method's Object[] parameters through
		        		// array covariance; code is still 0 on this path.
		        		onGetGeocodeAddress(code,latArray, lngArray,
		        				formataddrArray,provinceArray,cityArray,districtArray,
		        				townArray,streetArray,adcodeArray);
		        	}
		        	else
		        	{
		        		code = -1;
		        		onGetGeocodeAddress(code,null, null,null,null,null,null,null,null,null);
		        	}
		        }
		        else
		        {
		        	code = -1;
		        	onGetGeocodeAddress(code,null, null,null,null,null,null,null,null,null);		        	
		        }
				
			}

			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {}});
    	
    	 // addr表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
    	GeocodeQuery query = new GeocodeQuery(addr, city);
    	// Returns at once; each later onGeocodeSearched call makes exactly one call to
    	// onGetGeocodeAddress.
    	geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }
    
    /**
     * 根据经纬度获取地址信息
     */
    public static void getReGeoCode(double lat, double lng, float radius){
    	GeocodeSearch geocoderSearch = new GeocodeSearch(BrireNexActivity.getContext());
    	geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener(){
			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {}

			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				int code = 0;
		        
		        if (rCode == AMapException.CODE_AMAP_SUCCESS)
		        {
		        	// A result without a formatted address counts as a failure even when rCode
		        	// reports success.
		        	if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null)
		        	{
		        		String formatAddr = result.getRegeocodeAddress().getFormatAddress();
		        		String province = result.getRegeocodeAddress().getProvince();
		        		String city    = result.getRegeocodeAddress().getCity();
		        		String district = result.getRegeocodeAddress().getDistrict();
		        		String town = result.getRegeocodeAddress().getTownship();
		        		String street = result.getRegeocodeAddress().getNeighborhood();
		        		String adcode = result.getRegeocodeAddress().getAdCode();
		        		
		        		// A null POI list gives size 0, so success can report zero-length arrays,
		        		// while the failure paths below report null arrays.
		        		int size = 0;
		        		if(result.getRegeocodeAddress().getPois()!=null)
		        		{
		        			size = result.getRegeocodeAddress().getPois().size();
		        		}
		        		double[] poilatArray = new double[size];
		        		double[] poilngArray = new double[size];
		        		String[] poiinfoArray = new String[size];
		        		// Each POI puts its coordinates and title at the same index in the three
		        		// arrays.
		        		for(int i=0;i<size;i++)
		        		{
		        			PoiItem poiItem = result.getRegeocodeAddress().getPois().get(i);
		        			poilatArray[i] = poiItem.getLatLonPoint().getLatitude();
		        			poilngArray[i] = poiItem.getLatLonPoint().getLongitude();
		        			poiinfoArray[i] = poiItem.getTitle();
		        		}
		        		onGetRegeocodeInfo(code,formatAddr,province,city,district,town,street,adcode,poilatArray,poilngArray,poiinfoArray);
		        	}
		        	else
		        	{
		        		code = -1;
		        		// Failure sends empty strings for the address fields, unlike getGeoCode,
		        		// which sends null arrays.
		        		onGetRegeocodeInfo(code,"","","","","","","",null,null,null);
		        	}
		        }
		        else
		        {
		        	code = -1;
		        	onGetRegeocodeInfo(code,"","","","","","","",null,null,null);
		        }
			}});
    	
    	// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示坐标系类型是GPS还是autonavi
    	RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), radius, GeocodeSearch.AMAP);
    	geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }
    
    /**
     * POI关键字搜索
     */
    public static void poiKeySearch(String keystr,String poitype,String city){
    	// The search object is shared with poiAroundSearch.
    	if(mPoiSearch == null)
    	{
    		// The query is left null here; setQuery supplies it before each search.
    		mPoiSearch = new PoiSearch(BrireNexActivity.getContext(), null);
    	}
        // The listener is set on every call before the query, because the shared object also
        // serves poiAroundSearch, whose results go to a different native method.
        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener(){
			@Override
			public void onPoiItemSearched(PoiItem arg0, int arg1) {}

			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
		        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
		            if (result != null && result.getQuery() != null) {
		            	// One entry per returned POI in each parallel array, at most 50 given the
		            	// page size set below.
		            	int size = result.getPois().size();
		            	double[] latArray = new double[size];
		            	double[] lngArray = new double[size];
		            	String[] provinceArray = new String[size];
		            	String[] cityArray = new String[size];
		            	String[] districtArray = new String[size];
		            	String[] adcodeArray = new String[size];
		            	String[] infoArray = new String[size];
		            	
		            	for(int i=0;i<size;i++)
		            	{
		            		PoiItem poiItem = result.getPois().get(i);
		            		latArray[i] = poiItem.getLatLonPoint().getLatitude();
		            		lngArray[i] = poiItem.getLatLonPoint().getLongitude();
		            		provinceArray[i] = poiItem.getProvinceName();
		            		cityArray[i] = poiItem.getCityName();
		            		districtArray[i] = poiItem.getAdName();
		            		adcodeArray[i] = poiItem.getAdCode();
		            		infoArray[i] = poiItem.getTitle();
		            	}
		            	onPoiKeySearch(0,latArray,lngArray,provinceArray,cityArray,districtArray,adcodeArray,infoArray);
		            } else {
		            	int code = -1;
		            	onPoiKeySearch(code,null,null,null,null,null,null,null);
		            }
		        } else {
	            	int code = -1;
	            	onPoiKeySearch(code,null,null,null,null,null,null,null);
		        }
			}});
        
    	PoiSearch.Query query = new PoiSearch.Query(keystr, poitype, city);// 第一个参数表示搜索关键字，第二个参数表示查询类型，第三个参数表示城市code
    	query.setPageSize(50);// 设置每页最多返回多少条poiitem
    	query.setPageNum(0);// 设置查询页码
    	// city must not be null, since equals is called on it. An empty city searches without a
    	// city limit; any other value restricts results to that city.
    	if(city.equals(""))
    	{
    		query.setCityLimit(false);
    	}
    	else
    	{
    		query.setCityLimit(true);
    	}
    	// A bound left by an around search is dropped.
    	mPoiSearch.setBound(null);
    	mPoiSearch.setQuery(query);// 设置查询参数
    	mPoiSearch.searchPOIAsyn();// 开始异步搜索
    }
    
    /**
     * POI附近搜索
     */
    public static void poiAroundSearch(String keystr,String poitype,double lat,double lng,int round,String city){
    	if(mPoiSearch == null)
    	{
    		mPoiSearch = new PoiSearch(BrireNexActivity.getContext(), null);
    	}
        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener(){
			@Override
			public void onPoiItemSearched(PoiItem arg0, int arg1) {}

			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
		        // The flattening is the same as in poiKeySearch, but results go to
		        // onPoiAroundSearch so native code can tell the two searches apart.
		        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
		            if (result != null && result.getQuery() != null) {
		            	int size = result.getPois().size();
		            	double[] latArray = new double[size];
		            	double[] lngArray = new double[size];
		            	String[] provinceArray = new String[size];
		            	String[] cityArray = new String[size];
		            	String[] districtArray = new String[size];
		            	String[] adcodeArray = new String[size];
		            	String[] infoArray = new String[size];
		            	
		            	for(int i=0;i<size;i++)
		            	{
		            		PoiItem poiItem = result.getPois().get(i);
		            		latArray[i] = poiItem.getLatLonPoint().getLatitude();
		            		lngArray[i] = poiItem.getLatLonPoint().getLongitude();
		            		provinceArray[i] = poiItem.getProvinceName();
		            		cityArray[i] = poiItem.getCityName();
		            		districtArray[i] = poiItem.getAdName();
		            		adcodeArray[i] = poiItem.getAdCode();
		            		infoArray[i] = poiItem.getTitle();
		            	}
		            	onPoiAroundSearch(0,latArray,lngArray,provinceArray,cityArray,districtArray,adcodeArray,infoArray);
		            } else {
		            	int code = -1;
		            	onPoiAroundSearch(code,null,null,null,null,null,null,null);
		            }
		        } else {
	            	int code = -1;
	            	onPoiAroundSearch(code,null,null,null,null,null,null,null);
		        }
			}});
    	
    	PoiSearch.Query query = new PoiSearch.Query(keystr, poitype, city);// 第一个参数表示搜索关键字，第二个参数表示查询类型，第三个参数表示城市code
    	query.setPageSize(50);// 设置每页最多返回多少条poiitem
    	query.setPageNum(0);// 设置查询页码
    	if(city.equals(""))
    	{
    		query.setCityLimit(false);
    	}
    	else
    	{
    		query.setCityLimit(true);
    	}
    	// -1000 in either coordinate means no centre. For example, lat -1000 with lng 116 runs
    	// unbounded like poiKeySearch; otherwise the search is limited to a circle of radius round
    	// around the point.
    	if(lat!=-1000 && lng!=-1000)
    	{
    		mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), round, true));// 设置搜索区域
    	}
    	else
    	{
    		mPoiSearch.setBound(null);
    	}
    	mPoiSearch.setQuery(query);// 设置查询参数
    	mPoiSearch.searchPOIAsyn();// 开始异步搜索
    }
    
    /**
     * These native methods receive the listener results above. Code 0 means success, and the
     * arrays passed in one call are either all null or all of the same length.
     */
    static native void onLocationUpdate(int code,double lat,double lng,String formatAddr,String province,String city,String district,String street,String number,String poi,String adcode);
    static native void onOnceLocationEnd(int code,double lat,double lng,String formatAddr,String province,String city,String district,String street,String number,String poi,String adcode);
    static native void onGetGeocodeAddress(int code,double[] lats,double[] lngs,Object[] formatAddrs,Object[] provinces,Object[] cities,Object[] districts,Object[] townships,Object[] streets,Object[] adcodes);
    /**
     * Address strings here are empty on failure rather than null, while the POI arrays are null.
     */
    static native void onGetRegeocodeInfo(int code,String formatAddr,String province,String city,String district,String town,String street,String adcode,double[] poiLats,double[] poiLngs,Object[] poiInfos);
    static native void onPoiKeySearch(int code,double[] lats,double[] lngs,Object[] provinces,Object[] cities,Object[] districts,Object[] adcodes,Object[] infos);
    static native void onPoiAroundSearch(int code,double[] lats,double[] lngs,Object[] provinces,Object[] cities,Object[] districts,Object[] adcodes,Object[] infos);
}
