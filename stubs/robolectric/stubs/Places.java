/*
 * The place list (stubs/data/places.tsv) and the geometry that the stand-ins for AMap's location,
 * search and route servers compute their answers with.
 */
package stubs;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {
    public static final class Place {
        public String name, type, address, province, city, citycode, district, township, neighborhood, adcode;
        public LatLonPoint point;
    }

    public static final class Station {
        public String name;
        public LatLonPoint point;
    }

    public static final class Line {
        public String name, city;
        public float fare;
        public final List<Station> stations = new ArrayList<>();
    }

    public static final List<Place> PLACES = new ArrayList<>();
    public static final List<Line> LINES = new ArrayList<>();

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("/places.tsv"), StandardCharsets.UTF_8))) {
            for (String row; (row = in.readLine()) != null; ) {
                String[] f = row.split("\t");
                if (f[0].equals("place")) {
                    Place p = new Place();
                    p.name = f[1]; p.type = f[2]; p.address = f[3]; p.province = f[4]; p.city = f[5];
                    p.citycode = f[6]; p.district = f[7]; p.township = f[8]; p.neighborhood = f[9]; p.adcode = f[10];
                    p.point = new LatLonPoint(Double.parseDouble(f[11]), Double.parseDouble(f[12]));
                    PLACES.add(p);
                } else if (f[0].equals("line")) {
                    Line l = new Line();
                    l.name = f[1]; l.city = f[2]; l.fare = Float.parseFloat(f[3]);
                    for (int i = 4; i < f.length; i++) {
                        Station s = new Station();
                        String[] at = f[i].split("[@,]");
                        s.name = at[0];
                        s.point = new LatLonPoint(Double.parseDouble(at[1]), Double.parseDouble(at[2]));
                        l.stations.add(s);
                    }
                    LINES.add(l);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data/places.tsv can't be read", e);
        }
    }

    /** Whether a place lies in the city named by its name ("北京" or "北京市"), city code or city adcode. */
    public static boolean inCity(Place p, String city) {
        return p.city.startsWith(city) || city.equals(p.citycode)
                || city.equals(p.adcode.substring(0, 4) + "00");
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The compass direction from a to b, e.g. "东北". */
    public static String orientation(LatLonPoint a, LatLonPoint b) {
        double y = Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude())) * Math.cos(Math.toRadians(b.getLatitude()));
        double x = Math.cos(Math.toRadians(a.getLatitude())) * Math.sin(Math.toRadians(b.getLatitude()))
                - Math.sin(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.cos(Math.toRadians(b.getLongitude() - a.getLongitude()));
        double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        return new String[] {"北", "东北", "东", "东南", "南", "西南", "西", "西北"}[(int) Math.round(bearing / 45) % 8];
    }

    /** The places nearest first. */
    public static List<Place> byDistance(LatLonPoint from) {
        List<Place> sorted = new ArrayList<>(PLACES);
        sorted.sort(Comparator.comparingDouble(p -> distance(from, p.point)));
        return sorted;
    }

    /** Answers on the main thread later, as the SDK does with the server's reply. */
    public static void answer(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }
}
