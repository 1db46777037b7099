/*
 * Stand-in for AMap's geocoding server: a Robolectric shadow of GeocodeSearch that computes each
 * answer from the query and the place list, and answers on the main thread with code 1000.
 */
package stubs;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.amap.api.services.geocoder.GeocodeSearch", isInAndroidSdk = false)
public class ShadowGeocodeSearch {
    private GeocodeSearch.OnGeocodeSearchListener listener;

    /**
     * The context is neither kept nor used in this stub, whereas the real GeocodeSearch needs it
     * to reach the AMap server.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The places whose address holds the query's text, in the query's city when it names one. */
    @Implementation
    protected void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        for (Places.Place p : Places.PLACES) {
            String city = query.getCity();
            if (p.address.contains(query.getLocationName()) && (city == null || city.isEmpty() || Places.inCity(p, city))) {
                GeocodeAddress a = new GeocodeAddress();
                a.setFormatAddress(p.address);
                a.setProvince(p.province);
                a.setCity(p.city);
                a.setDistrict(p.district);
                a.setTownship(p.township);
                a.setNeighborhood(p.neighborhood);
                a.setAdcode(p.adcode);
                a.setLatLonPoint(p.point);
                found.add(a);
            }
        }
        GeocodeSearch.OnGeocodeSearchListener reply = listener;
        // No failure code is ever given here, while the real server can answer with error codes
        // (for example on network or key failures).
        Places.answer(() -> reply.onGeocodeSearched(new GeocodeResult(query, found), 1000));
    }

    /** The nearest place within the radius gives the address; all places within it are the POIs. */
    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeAddress a = new RegeocodeAddress();
        List<PoiItem> pois = new ArrayList<>();
        for (Places.Place p : Places.byDistance(query.getPoint())) {
            double d = Places.distance(query.getPoint(), p.point);
            if (d > query.getRadius()) break;
            if (pois.isEmpty()) {
                a.setFormatAddress(p.address);
                a.setProvince(p.province);
                a.setCity(p.city);
                a.setCityCode(p.citycode);
                a.setDistrict(p.district);
                a.setTownship(p.township);
                a.setNeighborhood(p.neighborhood);
                a.setAdCode(p.adcode);
            }
            pois.add(ShadowPoiSearch.poiItem(p, (int) d));
        }
        a.setPois(pois);
        GeocodeSearch.OnGeocodeSearchListener reply = listener;
        Places.answer(() -> reply.onRegeocodeSearched(new RegeocodeResult(query, a), 1000));
    }
}
