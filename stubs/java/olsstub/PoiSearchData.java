// Part of the stand-in for the maker's POI search server (see SearchService): the search itself
// over the POI data file (stubs/ols/poi_search.txt) by keyword, category, centre and radius, route
// shape, bus line and address, answering with the app's search protobuf messages.
package olsstub;

import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;
import com.belbetra.ols.search.bean.Suggest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PoiSearchData {
    /** Request points are in the app's units (1/3600000 degree); answers in 1/1000000 degree. */
    static final double REQ_UNIT = 3600000.0, RES_UNIT = 1000000.0;
    static final int DEFAULT_RANGE = 10000, ROUTE_RANGE = 2000, SUGGEST_MAX = 10, RGEO_RADIUS = 1000;
    static final int ERR_PARAM = 10100;

    static class Poi {
        String id, name, category, province, city, district, adcode, address;
        int typeCode;
        double lon, lat;
    }

    static class Stop {
        String name;
        double lon, lat;
    }

    static class BusLine {
        String id, name, price, start, end;
        List<Stop> stops = new ArrayList<>();
    }

    final List<Poi> pois = new ArrayList<>();
    final List<BusLine> lines = new ArrayList<>();
    private final AtomicLong searchId = new AtomicLong();

    /** A missing file gives a server that finds nothing. */
    public PoiSearchData(Path file) throws IOException {
        for (String line : Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : new ArrayList<String>()) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            if ("P".equals(f[0])) {
                Poi p = new Poi();
                p.id = f[1];
                p.name = f[2];
                p.category = f[3];
                p.typeCode = Integer.parseInt(f[4]);
                p.lon = Double.parseDouble(f[5]);
                p.lat = Double.parseDouble(f[6]);
                p.province = f[7];
                p.city = f[8];
                p.district = f[9];
                p.adcode = f[10];
                p.address = f[11];
                pois.add(p);
            } else if ("B".equals(f[0])) {
                BusLine b = new BusLine();
                b.id = f[1];
                b.name = f[2];
                b.price = f[3];
                b.start = f[4];
                b.end = f[5];
                for (String s : f[6].split(";")) {
                    Stop st = new Stop();
                    st.name = s.substring(0, s.indexOf('@'));
                    String[] xy = s.substring(s.indexOf('@') + 1).split(",");
                    st.lon = Double.parseDouble(xy[0]);
                    st.lat = Double.parseDouble(xy[1]);
                    b.stops.add(st);
                }
                lines.add(b);
            }
        }
    }

    // ---------------------------------------------------------------- operations

    /** Keyword/category search, around a centre when one is given (near), or along a route (line). */
    public Search.SearchResult searchPoi(Map<String, String> q, boolean alongRoute) {
        String kw = str(q, "keyword");
        List<String> cats = list(q, "category");
        double[] c = point(q.get("center"));
        List<double[]> route = points(q.get("route"));
        if (kw.isEmpty() && cats.isEmpty() || alongRoute && route.size() < 2) {
            return error(ERR_PARAM);
        }
        int range = num(q, "range", 0);
        List<Poi> hits = new ArrayList<>();
        List<Double> keys = new ArrayList<>();
        for (Poi p : pois) {
            if (!matches(p, kw, cats) || !inCity(p, str(q, "city"))) {
                continue;
            }
            double key;
            if (alongRoute) {
                double[] along = alongRoute(route, p.lon, p.lat);
                if (along[0] > (range > 0 ? range : ROUTE_RANGE)) {
                    continue;
                }
                key = along[1];
            } else if (c != null) {
                key = meters(c[0], c[1], p.lon, p.lat);
                if (key > (range > 0 ? range : DEFAULT_RANGE)) {
                    continue;
                }
            } else {
                key = 0;
            }
            insertSorted(hits, keys, p, key);
        }
        Search.SearchResult.Builder b = ok(hits.size());
        int start = num(q, "start", 0), count = num(q, "count", 10);
        for (int i = start; i < Math.min(hits.size(), start + count); i++) {
            Spec.PoiSpec.Builder ps = poiSpec(hits.get(i));
            if (c != null && !alongRoute) {
                ps.setDistance((int) Math.round(keys.get(i)));
            }
            b.addPois(ps);
        }
        if (!alongRoute && !kw.isEmpty()) {
            List<BusLine> bl = findLines(kw, null);
            b.setBuslineCount(bl.size());
            for (BusLine l : bl) {
                b.addBuslines(busLineSpec(l));
            }
        }
        return b.build();
    }

    /** Bus lines by name or stop name, nearest first; with detail, the one line of that id. */
    public Search.SearchResult searchBus(Map<String, String> q, boolean detail) {
        String kw = str(q, "keyword");
        if (kw.isEmpty()) {
            return error(ERR_PARAM);
        }
        List<BusLine> hits = new ArrayList<>();
        if (detail) {
            for (BusLine l : lines) {
                if (l.id.equals(kw)) {
                    hits.add(l);
                }
            }
        } else {
            hits = findLines(kw, point(q.get("center")));
        }
        Search.SearchResult.Builder b = ok(0).setBuslineCount(hits.size());
        int start = num(q, "start", 0), count = num(q, "count", 10);
        for (int i = start; i < Math.min(hits.size(), start + count); i++) {
            b.addBuslines(busLineSpec(hits.get(i)));
        }
        return b.build();
    }

    /** Input suggestions: names containing the keyword, names starting with it first, then nearest. */
    public Suggest.SuggestResult suggest(Map<String, String> q) {
        String kw = str(q, "keyword");
        Suggest.SuggestResult.Builder b = Suggest.SuggestResult.newBuilder();
        if (kw.isEmpty()) {
            return b.setStatus(Common.ErrorCode.newBuilder().setCode(ERR_PARAM)).build();
        }
        double[] c = point(q.get("center"));
        List<Poi> hits = new ArrayList<>();
        List<Double> keys = new ArrayList<>();
        for (Poi p : pois) {
            if (p.name.contains(kw) && inCity(p, str(q, "city"))) {
                double d = c == null ? 0 : meters(c[0], c[1], p.lon, p.lat);
                insertSorted(hits, keys, p, (p.name.startsWith(kw) ? 0 : 1e9) + d);
            }
        }
        for (int i = 0; i < Math.min(SUGGEST_MAX, hits.size()); i++) {
            b.addPois(poiSpec(hits.get(i)));
        }
        return b.setStatus(Common.ErrorCode.newBuilder().setCode(0)).build();
    }

    /** Geocode: the POIs whose address or name contains the given address, in the given city. */
    public Geo.GeoResult geocode(Map<String, String> q) {
        String addr = str(q, "address"), city = str(q, "city");
        Geo.GeoResult.Builder b = Geo.GeoResult.newBuilder();
        for (Poi p : pois) {
            String full = p.province + p.city + p.district + p.address;
            if (!addr.isEmpty() && (full.contains(addr) || p.name.contains(addr)) && inCity(p, city)) {
                b.addResults(Geo.GeoItem.newBuilder().setP(geoPoint(p.lon, p.lat)).setPcd(pcd(p)));
            }
        }
        return b.build();
    }

    /** Reverse geocode: region, road and number of the nearest POI's address, and the POIs nearby. */
    public Geo.RGeoResult reverseGeocode(Map<String, String> q) {
        Geo.RGeoResult.Builder b = Geo.RGeoResult.newBuilder();
        for (double[] pt : points(q.get("points"))) {
            Geo.RGeoItem.Builder item = Geo.RGeoItem.newBuilder();
            List<Poi> near = new ArrayList<>();
            List<Double> keys = new ArrayList<>();
            Poi nearest = null;
            double best = Double.MAX_VALUE;
            for (Poi p : pois) {
                double d = meters(pt[0], pt[1], p.lon, p.lat);
                if (d < best) {
                    best = d;
                    nearest = p;
                }
                if (d <= RGEO_RADIUS) {
                    insertSorted(near, keys, p, d);
                }
            }
            if (nearest != null && best <= DEFAULT_RANGE) {
                item.setPcd(pcd(nearest));
                Matcher m = Pattern.compile("^(.*?[路道街])(\\d+号)?").matcher(nearest.address);
                if (m.find()) {
                    item.addLocation(Geo.GeoNode.newBuilder().setLevel(Geo.GeoLevel.GEO_ROAD).setName(m.group(1)));
                    if (m.group(2) != null) {
                        item.addLocation(Geo.GeoNode.newBuilder().setLevel(Geo.GeoLevel.GEO_NUMBER)
                                .setName(m.group(2)));
                    }
                }
                for (int i = 0; i < near.size(); i++) {
                    item.addPois(poiSpec(near.get(i)).setDistance((int) Math.round(keys.get(i))));
                }
            }
            b.addResults(item);
        }
        return b.build();
    }

    // ---------------------------------------------------------------- helpers

    private Search.SearchResult.Builder ok(int count) {
        return Search.SearchResult.newBuilder().setStatus(Common.ErrorCode.newBuilder().setCode(0)).setCount(count)
                .setSearchId(searchId.incrementAndGet()).setType(Search.SearchResultType.RESULT_SEARCH);
    }

    private static Search.SearchResult error(int code) {
        return Search.SearchResult.newBuilder().setStatus(Common.ErrorCode.newBuilder().setCode(code)).build();
    }

    private static boolean matches(Poi p, String kw, List<String> cats) {
        if (!cats.isEmpty() && !cats.contains(p.category)) {
            return false;
        }
        return kw.isEmpty() || p.name.contains(kw) || p.category.contains(kw) || kw.contains(p.category);
    }

    /** A city given by name, or by region code (e.g. 440300: the POIs whose adcode starts with 4403). */
    private static boolean inCity(Poi p, String city) {
        if (city.matches("\\d+")) {
            return p.adcode.startsWith(city.replaceAll("0+$", ""));
        }
        return city.isEmpty() || p.city.startsWith(city) || city.startsWith(p.city);
    }

    private List<BusLine> findLines(String kw, double[] c) {
        List<BusLine> hits = new ArrayList<>();
        List<Double> keys = new ArrayList<>();
        for (BusLine l : lines) {
            boolean hit = l.name.contains(kw) || l.id.equalsIgnoreCase(kw);
            double d = Double.MAX_VALUE;
            for (Stop s : l.stops) {
                hit |= s.name.contains(kw);
                d = c == null ? 0 : Math.min(d, meters(c[0], c[1], s.lon, s.lat));
            }
            if (hit) {
                insertSorted(hits, keys, l, d);
            }
        }
        return hits;
    }

    private static <T> void insertSorted(List<T> items, List<Double> keys, T item, double key) {
        int i = 0;
        while (i < keys.size() && keys.get(i) <= key) {
            i++;
        }
        items.add(i, item);
        keys.add(i, key);
    }

    private static Spec.PoiSpec.Builder poiSpec(Poi p) {
        return Spec.PoiSpec.newBuilder().setId(p.id).setName(p.name).setAddress(p.address)
                .setXy(geoPoint(p.lon, p.lat)).setPcd(pcd(p)).setTypeCode(p.typeCode);
    }

    private static Spec.BusLineSpec.Builder busLineSpec(BusLine l) {
        Spec.BusPlatforms.Builder platforms = Spec.BusPlatforms.newBuilder();
        Common.GeoShape.Builder shape = Common.GeoShape.newBuilder();
        Common.GeoPoint prev = null;
        for (Stop s : l.stops) {
            Common.GeoPoint g = geoPoint(s.lon, s.lat).build();
            platforms.addPlatforms(Spec.BusPlatformSpec.newBuilder().setName(s.name).setXy(g));
            if (prev == null) {
                shape.setBase(g);
            } else {
                shape.addXDiff(g.getX() - prev.getX()).addYDiff(g.getY() - prev.getY());
            }
            prev = g;
        }
        return Spec.BusLineSpec.newBuilder().setId(l.id).setName(l.name).setPrice(l.price).setStartTime(l.start)
                .setEndTime(l.end).setPlatforms(platforms).setShape(shape);
    }

    private static Common.GeoPoint.Builder geoPoint(double lon, double lat) {
        return Common.GeoPoint.newBuilder().setX((int) Math.round(lon * RES_UNIT)).setY((int) Math.round(lat * RES_UNIT));
    }

    private static Common.PCD.Builder pcd(Poi p) {
        return Common.PCD.newBuilder().setProvince(p.province).setCity(p.city).setDistrict(p.district)
                .setAdcode(Integer.parseInt(p.adcode));
    }

    /** Distance in metres between two points given in degrees. */
    static double meters(double lon1, double lat1, double lon2, double lat2) {
        double kx = 111320 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.hypot((lon2 - lon1) * kx, (lat2 - lat1) * 110574);
    }

    /** {distance from the route, distance along the route to the nearest point}, in metres. */
    static double[] alongRoute(List<double[]> route, double lon, double lat) {
        double best = Double.MAX_VALUE, along = 0, walked = 0;
        for (int i = 0; i + 1 < route.size(); i++) {
            double[] a = route.get(i), b = route.get(i + 1);
            double kx = 111320 * Math.cos(Math.toRadians(lat)), ky = 110574;
            double bx = (b[0] - a[0]) * kx, by = (b[1] - a[1]) * ky;
            double px = (lon - a[0]) * kx, py = (lat - a[1]) * ky;
            double len2 = bx * bx + by * by;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
            double d = Math.hypot(px - t * bx, py - t * by);
            if (d < best) {
                best = d;
                along = walked + t * Math.sqrt(len2);
            }
            walked += Math.sqrt(len2);
        }
        return new double[] { best, along };
    }

    private static String str(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> q, String k, int def) {
        try {
            return Integer.parseInt(str(q, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<String> list(Map<String, String> q, String k) {
        List<String> r = new ArrayList<>();
        for (String s : str(q, k).split(",")) {
            if (!s.isEmpty()) {
                r.add(s);
            }
        }
        return r;
    }

    /** "x,y" in the app's units to {lon, lat} in degrees; null when absent or 0. */
    private static double[] point(String s) {
        List<double[]> l = points(s);
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<double[]> points(String s) {
        List<double[]> r = new ArrayList<>();
        if (s != null) {
            for (String p : s.split(";")) {
                String[] xy = p.split(",");
                if (xy.length == 2 && Long.parseLong(xy[0].trim()) != 0 && Long.parseLong(xy[1].trim()) != 0) {
                    r.add(new double[] { Long.parseLong(xy[0].trim()) / REQ_UNIT, Long.parseLong(xy[1].trim()) / REQ_UNIT });
                }
            }
        }
        return r;
    }
}
