/*
 * Stand-in for the maker's business-POI server (kbdevelop/): group buys and coupons near a point
 * ("center" = "lng,lat"; count and page), the group buys and coupons around a shop, their detail,
 * hotel and restaurant detail, hotels of a city, and charging station / park / other detail by
 * id, all from the "bd" list of the data file. Hotel rates, tickets and the run page are not
 * served.
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BDevelopService {

    private static final String BD = "/kbdevelop/";

    /** Radius (metres) of a shop's surroundings. */
    private static final int SHOP_RADIUS = 1000;

    static void register(OlsServer s) {
        s.on(BD + "poi_gc_infor.php", req -> gcInfor(s, req));
        s.on(BD + "poi_group_coupon.php", req -> {
            long type = req.getLong("type", 0);
            Object groups = list(near(s, req, SHOP_RADIUS, 2));
            Object coupons = list(near(s, req, SHOP_RADIUS, 1));
            if (type == 0) {
                return OlsServer.reply("errcode", 0, "errmsg", "", "groups", groups, "coupons", coupons);
            }
            return list(near(s, req, SHOP_RADIUS, type == 1 ? 2 : 1));
        });
        s.on(BD + "gc_detail.php", req -> detail(s, "gc", req.get("id")));
        s.on(BD + "hc_detail.php", req -> detail(s, req.getLong("type", 0) == 102 ? "cater" : "hotel", req.get("id")));
        s.on(BD + "poi_detail.php", req -> detail(s, req.get("kind", ""), req.get("id")));
        s.on(BD + "hotel_list.php", req -> {
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("bd")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("kind").getAsString().equals("hotel") && p.get("cityid").getAsLong() == req.getLong("cityid", 0)) {
                    all.add(p);
                }
            }
            Object page = page(all, req);
            return OlsServer.reply("errcode", 0, "errmsg", "", "all", all.size(), "data", page);
        });
    }

    private static Object list(List<JsonObject> items) {
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", items);
    }

    /** Group buys (type 2) or coupons (type 1) within radius of the center, nearest first; each with its distance. */
    private static List<JsonObject> near(OlsServer s, OlsServer.Req req, long radius, long type) {
        String[] c = req.get("center", "0,0").split(",");
        double lng = Double.parseDouble(c[0].trim()), lat = Double.parseDouble(c[1].trim());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("bd")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("kind").getAsString().equals("gc") || p.get("type").getAsLong() != type) {
                continue;
            }
            double m = RouteService.distance(new long[] {Math.round(lng * 3600000), Math.round(lat * 3600000)},
                    new long[] {Math.round(p.get("lng").getAsDouble() * 3600000), Math.round(p.get("lat").getAsDouble() * 3600000)});
            if (m <= radius) {
                JsonObject q = p.deepCopy();
                q.addProperty("distance", Math.round(m));
                out.add(q);
            }
        }
        out.sort(Comparator.comparingLong(q -> q.get("distance").getAsLong()));
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> all, OlsServer.Req req) {
        int size = (int) Math.max(1, req.getLong("pagesize", 10));
        int from = (int) (req.getLong("pageno", 1) - 1) * size;
        return from < 0 || from >= all.size() ? Collections.<JsonObject>emptyList()
                : all.subList(from, Math.min(all.size(), from + size));
    }

    /** data.data.coupon_num: how many; data.list: the page (sort 1: nearest first, else by id). */
    private static Object gcInfor(OlsServer s, OlsServer.Req req) {
        List<JsonObject> all = near(s, req, req.getLong("radius", 1000), req.getLong("type", 2));
        if (req.getLong("sort", 0) != 1) {
            all.sort(Comparator.comparing(q -> q.get("id").getAsString()));
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", OlsServer.reply(
                "data", OlsServer.reply("coupon_num", all.size()), "list", page(all, req)));
    }

    private static Object detail(OlsServer s, String kind, String id) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("bd")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("kind").getAsString().equals(kind) && p.get("id").getAsString().equals(id)) {
                out.add(p);
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", OlsServer.reply("num", out.size(), "data", out));
    }
}
