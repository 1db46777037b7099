/*
 * Stand-in for AMap's location service and the phone's position: a Robolectric shadow of
 * AMapLocationClient. The position is the phone's last GPS fix from Android's LocationManager (the
 * start's `gps` line and the tests set it); the address fields come from the nearest place of the
 * place list. Answers arrive on the main thread: one per startLocation when the option locates
 * once, otherwise one every interval until stopLocation or onDestroy.
 */
package stubs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.amap.api.location.AMapLocationClient", isInAndroidSdk = false)
public class ShadowAMapLocationClient {
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable fix = this::fix;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored and no location service is started, unlike the real client, which
     * runs AMap's APSService to get its fixes.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    @Implementation
    protected void stopLocation() {
        handler.removeCallbacks(fix);
    }

    @Implementation
    protected void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void fix() {
        if (!option.isOnceLocation()) {
            handler.postDelayed(fix, option.getInterval());
        }
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        AMapLocation location;
        if (gps == null) {
            location = new AMapLocation(LocationManager.GPS_PROVIDER);
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no GPS fix");
        } else {
            location = new AMapLocation(gps);
            Places.Place near = Places.byDistance(new LatLonPoint(gps.getLatitude(), gps.getLongitude())).get(0);
            location.setAddress(near.address);
            location.setProvince(near.province);
            location.setCity(near.city);
            location.setCityCode(near.citycode);
            location.setDistrict(near.district);
            location.setStreet(near.neighborhood);
            location.setPoiName(near.name);
            location.setAdCode(near.adcode);
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
