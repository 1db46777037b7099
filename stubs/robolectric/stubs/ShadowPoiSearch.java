/*
 * Stand-in for AMap's POI search server: a Robolectric shadow of PoiSearch that filters the place
 * list by the query's keyword, type and city limit and by the search bound, and answers on the
 * main thread with code 1000 and the first page of results.
 */
package stubs;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.amap.api.services.poisearch.PoiSearch", isInAndroidSdk = false)
public class ShadowPoiSearch {
    private PoiSearch.OnPoiSearchListener listener;
    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;

    @Implementation
    protected void __constructor__(Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setQuery(PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Implementation
    protected void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String type = query.getCategory();
        // Only a circular bound is read, through its center and range; the real SearchBound also
        // accepts rectangle and polygon bounds, which this stub does not treat as such.
        for (Places.Place p : bound == null ? Places.PLACES : Places.byDistance(bound.getCenter())) {
            int d = bound == null ? 0 : (int) Places.distance(bound.getCenter(), p.point);
            if (p.name.contains(query.getQueryString())
                    && (type == null || type.isEmpty() || p.type.equals(type))
                    && (!query.getCityLimit() || Places.inCity(p, query.getCity()))
                    && (bound == null || d <= bound.getRange())) {
                found.add(poiItem(p, d));
            }
        }
        int size = query.getPageSize();
        // The query's page number is ignored, so every call returns the first page, unlike the
        // real server.
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(0, Math.min(size, found.size())));
        PoiResult result = PoiResult.createPagedResult(query, bound, null, null, size, (found.size() + size - 1) / size, page);
        PoiSearch.OnPoiSearchListener reply = listener;
        Places.answer(() -> reply.onPoiSearched(result, 1000));
    }

    static PoiItem poiItem(Places.Place p, int distance) {
        PoiItem item = new PoiItem(p.name, p.point, p.name, p.address);
        item.setProvinceName(p.province);
        item.setCityName(p.city);
        item.setCityCode(p.citycode);
        item.setAdName(p.district);
        item.setAdCode(p.adcode);
        item.setTypeDes(p.type);
        item.setDistance(distance);
        return item;
    }
}
