/*
 * Tests AppTool's static bridges for location, geocoding, reverse geocoding and place search. Each
 * test calls a bridge and reads the arguments of the native callback it produces. Before each test
 * the static location client and POI search are set to null, the app is started and earlier native
 * calls are forgotten. Results are read through only, which waits for pending answers and requires
 * exactly one call.
 */
package com.privero.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.amap.api.location.AMapLocation;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.AppStart;
import stubs.NativeEngine;

@RunWith(RobolectricTestRunner.class)
public class AppToolTest {
    @Before
    public void freshProcess() {
        // Nulling these through reflection makes AppTool build them again instead of reusing
        // objects from an earlier test in the same process.
        ReflectionHelpers.setStaticField(AppTool.class, "mLocationClient", null);
        ReflectionHelpers.setStaticField(AppTool.class, "mPoiSearch", null);
        AppStart.start();
        NativeEngine.clear();
    }

    /** The arguments of the only call to the method, after the answers have arrived. */
    private static Object[] only(String method) {
        // Idling comes before counting so that callbacks posted by the answer have run.
        AppStart.idle(0);
        List<Object[]> calls = NativeEngine.calls(method);
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    @Test
    public void onceLocationGivesOneFixWithTheNearestPlacesAddress() {
        AppStart.gps(39.9088, 116.3976);
        AppTool.startOnceLocation();
        Object[] fix = only("onOnceLocationEnd");
        // The fix's slots, as asserted: error code, latitude, longitude, address, province, city,
        // district, place name, an empty slot, place name again, then area code.
        assertArrayEquals(new Object[] {0, 39.9088, 116.3976, "北京市东城区东长安街", "北京市", "北京市", "东城区", "天安门", "", "天安门", "110101"}, fix);
        // Another 10 seconds of idling shows that a once location reports only once.
        AppStart.idle(10000);
        assertEquals(1, NativeEngine.calls("onOnceLocationEnd").size());
    }

    @Test
    public void onceLocationWithoutAFixPassesTheErrorCodeOn() {
        AppTool.startOnceLocation();
        // Without a GPS fix, the failure code is passed on with zero coordinates and an empty
        // string in every text slot.
        assertArrayEquals(new Object[] {AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0.0, 0.0, "", "", "", "", "", "", "", ""}, only("onOnceLocationEnd"));
    }

    @Test
    public void continuousLocationRepeatsUntilStopped() {
        AppTool.stopLocation();
        AppStart.gps(31.2397, 121.4998);
        AppTool.startLocation(1000);
        // At a 1000 ms interval, 3500 ms is expected to give four updates, and slot 9 of each
        // holds the nearest place name.
        AppStart.idle(3500);
        List<Object[]> fixes = NativeEngine.calls("onLocationUpdate");
        assertEquals(4, fixes.size());
        assertEquals("东方明珠", fixes.get(3)[9]);
        AppTool.stopLocation();
        AppStart.idle(5000);
        // After stopLocation the count stays at four through a further 5000 ms.
        assertEquals(4, NativeEngine.calls("onLocationUpdate").size());
    }

    @Test
    public void geocodeGivesParallelArraysOrMinusOneWithNulls() {
        AppTool.getGeoCode("东城区", "北京");
        Object[] found = only("onGetGeocodeAddress");
        assertEquals(0, found[0]);
        // Matches come back as parallel arrays: slot 1 holds latitudes, slot 3 addresses and slot
        // 7 the 街道 name. Index 2 therefore refers to the same third match in each array.
        assertEquals(4, ((double[]) found[1]).length);
        assertEquals(39.902842, ((double[]) found[1])[2], 1e-9);
        assertEquals("北京市东城区毛家湾胡同甲13号", ((Object[]) found[3])[2]);
        assertEquals("建国门街道", ((Object[]) found[7])[2]);
        NativeEngine.clear();
        AppTool.getGeoCode("东城区", "上海");
        // A city with no match gives -1 and a null in each of the nine array slots.
        assertArrayEquals(new Object[] {-1, null, null, null, null, null, null, null, null, null}, only("onGetGeocodeAddress"));
    }

    @Test
    public void reverseGeocodeGivesTheAddressAndNearbyPoisOrMinusOne() {
        AppTool.getReGeoCode(39.9088, 116.3976, 1000);
        Object[] info = only("onGetRegeocodeInfo");
        assertArrayEquals(new Object[] {0, "北京市东城区东长安街", "北京市", "北京市", "东城区", "东华门街道", "天安门", "110101"}, Arrays.copyOf(info, 8));
        // Nearby places come as parallel arrays, with latitudes in slot 8 and names in slot 10.
        assertArrayEquals(new Object[] {"天安门", "故宫博物院"}, (Object[]) info[10]);
        assertArrayEquals(new double[] {39.908722, 39.916345}, (double[]) info[8], 1e-9);
        NativeEngine.clear();
        AppTool.getReGeoCode(39.0, 116.0, 1000);
        // A point with no address gives -1, empty strings in the seven text slots and nulls for
        // the three arrays.
        assertArrayEquals(new Object[] {-1, "", "", "", "", "", "", "", null, null, null}, only("onGetRegeocodeInfo"));
    }

    @Test
    public void keywordSearchKeepsToTheCityUnlessItIsEmpty() {
        AppTool.poiKeySearch("站", "火车站", "北京");
        // Slot 7 holds place names; with city 北京, only the two Beijing stations match.
        assertArrayEquals(new Object[] {"北京站", "北京西站"}, (Object[]) only("onPoiKeySearch")[7]);
        NativeEngine.clear();
        AppTool.poiKeySearch("站", "", "");
        // An empty city widens the search to every place.
        assertArrayEquals(new Object[] {"北京站", "北京西站", "上海站"}, (Object[]) only("onPoiKeySearch")[7]);
    }

    @Test
    public void aroundSearchKeepsToTheCircleUnlessMinus1000() {
        // -1000 for both coordinates means no centre, so the search is not limited to the 5000 m
        // circle.
        AppTool.poiAroundSearch("站", "", -1000, -1000, 5000, "");
        assertArrayEquals(new Object[] {"北京站", "北京西站", "上海站"}, (Object[]) only("onPoiAroundSearch")[7]);
        NativeEngine.clear();
        AppTool.poiAroundSearch("站", "", 39.9, 116.4, 5000, "");
        Object[] near = only("onPoiAroundSearch");
        assertArrayEquals(new Object[] {"北京站"}, (Object[]) near[7]);
        // Slot 5 holds districts, parallel to the names in slot 7.
        assertArrayEquals(new Object[] {"东城区"}, (Object[]) near[5]);
        NativeEngine.clear();
        // Repeating the unbounded search after a bounded one checks that the earlier circle is not
        // kept for later searches.
        AppTool.poiAroundSearch("站", "", -1000, -1000, 5000, "");
        assertEquals(3, ((Object[]) only("onPoiAroundSearch")[7]).length);
        AppTool.poiKeySearch("站", "", "");
        assertEquals(3, ((Object[]) only("onPoiKeySearch")[7]).length);
    }
}
