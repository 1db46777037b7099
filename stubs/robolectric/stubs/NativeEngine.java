/*
 * Stand-in for the native engine library (libBrireNex_cpp.so), which can't be had here. Its
 * Robolectric shadows take the place of every `native` method of the three bridge classes: each
 * call is printed as one line, name(arguments) with arrays in full, and kept for tests to read.
 */
package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class NativeEngine {
    /** Every call native received, in order: the method's name, then its arguments. */
    private static final List<Object[]> calls = new ArrayList<>();

    private static synchronized void call(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) line.append(", ");
            String text = Arrays.deepToString(new Object[] {args[i]});
            line.append(text, 1, text.length() - 1);
        }
        System.out.println(line.append(')'));
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
    }

    /** The arguments of each call to the named method, oldest first. */
    public static synchronized List<Object[]> calls(String name) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals(name)) found.add(Arrays.copyOfRange(call, 1, call.length));
        }
        return found;
    }

    public static synchronized void clear() {
        calls.clear();
    }

    @Implements(className = "com.fs750.tool.AppTool", isInAndroidSdk = false)
    public static class PushBridge {
        @Implementation protected static void NativeSetDeviceToken(String str) { call("NativeSetDeviceToken", str); }
        @Implementation protected static void NativeRegisDeviceToken(String str) { call("NativeRegisDeviceToken", str); }
        @Implementation protected static void NativeMessageComing(String title, String text) { call("NativeMessageComing", title, text); }
        @Implementation protected static void NativePushMessage(String title, String text) { call("NativePushMessage", title, text); }
    }

    @Implements(className = "com.privero.tool.AppTool", isInAndroidSdk = false)
    public static class LocationBridge {
        @Implementation
        protected static void onLocationUpdate(int code, double lat, double lng, String formatAddr, String province, String city, String district, String street, String number, String poi, String adcode) {
            call("onLocationUpdate", code, lat, lng, formatAddr, province, city, district, street, number, poi, adcode);
        }

        @Implementation
        protected static void onOnceLocationEnd(int code, double lat, double lng, String formatAddr, String province, String city, String district, String street, String number, String poi, String adcode) {
            call("onOnceLocationEnd", code, lat, lng, formatAddr, province, city, district, street, number, poi, adcode);
        }

        @Implementation
        protected static void onGetGeocodeAddress(int code, double[] lats, double[] lngs, Object[] formatAddrs, Object[] provinces, Object[] cities, Object[] districts, Object[] townships, Object[] streets, Object[] adcodes) {
            call("onGetGeocodeAddress", code, lats, lngs, formatAddrs, provinces, cities, districts, townships, streets, adcodes);
        }

        @Implementation
        protected static void onGetRegeocodeInfo(int code, String formatAddr, String province, String city, String district, String town, String street, String adcode, double[] poiLats, double[] poiLngs, Object[] poiInfos) {
            call("onGetRegeocodeInfo", code, formatAddr, province, city, district, town, street, adcode, poiLats, poiLngs, poiInfos);
        }

        @Implementation
        protected static void onPoiKeySearch(int code, double[] lats, double[] lngs, Object[] provinces, Object[] cities, Object[] districts, Object[] adcodes, Object[] infos) {
            call("onPoiKeySearch", code, lats, lngs, provinces, cities, districts, adcodes, infos);
        }

        @Implementation
        protected static void onPoiAroundSearch(int code, double[] lats, double[] lngs, Object[] provinces, Object[] cities, Object[] districts, Object[] adcodes, Object[] infos) {
            call("onPoiAroundSearch", code, lats, lngs, provinces, cities, districts, adcodes, infos);
        }
    }

    @Implements(className = "com.privero.tool.PriveRoViewHelper", isInAndroidSdk = false)
    public static class MapBridge {
        @Implementation protected static void onAmapLoaded(int aindex) { call("onAmapLoaded", aindex); }
        @Implementation protected static void onAmapClicked(int aindex, double lat, double lng) { call("onAmapClicked", aindex, lat, lng); }

        @Implementation
        protected static void onAmapLocationEnd(int mapindex, int code, double lat, double lng, String formatAddr, String province, String city, String district, String street, String number, String poi, String adcode) {
            call("onAmapLocationEnd", mapindex, code, lat, lng, formatAddr, province, city, district, street, number, poi, adcode);
        }

        @Implementation protected static void onAmapMarkerClick(int aindex, String markerid) { call("onAmapMarkerClick", aindex, markerid); }
        @Implementation protected static void onAmapMarkerInfoWindowClick(int aindex, String markerid) { call("onAmapMarkerInfoWindowClick", aindex, markerid); }
        @Implementation protected static void onAmapMarkerDrag(int aindex, String markerid, double lat, double lng) { call("onAmapMarkerDrag", aindex, markerid, lat, lng); }
        @Implementation protected static void onAmapMarkerDragStart(int aindex, String markerid, double lat, double lng) { call("onAmapMarkerDragStart", aindex, markerid, lat, lng); }
        @Implementation protected static void onAmapMarkerDragEnd(int aindex, String markerid, double lat, double lng) { call("onAmapMarkerDragEnd", aindex, markerid, lat, lng); }

        @Implementation
        protected static void onDriveRouteSearched(int aindex, int code, double start_lat, double start_lng, double end_lat, double end_lng, int duration, int distance, float taxiCost, String des, float[] dis, float[] dur, String[] instruction, String[] orientation) {
            call("onDriveRouteSearched", aindex, code, start_lat, start_lng, end_lat, end_lng, duration, distance, taxiCost, des, dis, dur, instruction, orientation);
        }

        @Implementation
        protected static void onWalkRouteSearched(int aindex, int code, double start_lat, double start_lng, double end_lat, double end_lng, int duration, int distance, String des, float[] dis, float[] dur, String[] instruction, String[] orientation) {
            call("onWalkRouteSearched", aindex, code, start_lat, start_lng, end_lat, end_lng, duration, distance, des, dis, dur, instruction, orientation);
        }

        @Implementation
        protected static void onBusRouteSearched(int aindex, int code, double[] start_lats, double[] start_lngs, double[] end_lats, double[] end_lngs, int[] busTags, int[] distances, int[] durations, float[] cost, String[] lines, String[] des, float[] busDis, float[] walkDis) {
            call("onBusRouteSearched", aindex, code, start_lats, start_lngs, end_lats, end_lngs, busTags, distances, durations, cost, lines, des, busDis, walkDis);
        }

        @Implementation
        protected static void onBusRouteSteps(int aindex, int code, int busTag, int[] types, Object[] names, float[] dis, float[] dur, Object[] stations) {
            call("onBusRouteSteps", aindex, code, busTag, types, names, dis, dur, stations);
        }
    }
}
