/*
 * Stand-in for the maker's pay-POI server (kpaypoi/): key code, the pay POIs inside a rectangle
 * and one POI's detail, read from the "paypoi" list of the data file.
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PayPoiService {

    static void register(OlsServer s) {
        s.on("/kpaypoi/get_code.php", req -> OlsServer.reply("errcode", 0, "errmsg", "",
                "data", OlsServer.reply("code", OlsServer.newKeyCode())));
        s.on("/kpaypoi/get_round_poi.php", req -> round(s, req));
        s.on("/kpaypoi/get_poi_info_by_uid.php", req -> {
            for (JsonElement e : s.list("paypoi")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(req.get("uid"))) {
                    return OlsServer.reply("errcode", 0, "errmsg", "", "data", e);
                }
            }
            return OlsServer.reply("errcode", 404, "errmsg", "no such poi");
        });
    }

    /** POIs with minx <= x <= maxx and miny <= y <= maxy, at most num of them (num 0: all). */
    private static Object round(OlsServer s, OlsServer.Req req) {
        long minx = req.getLong("minx", 0), miny = req.getLong("miny", 0);
        long maxx = req.getLong("maxx", 0), maxy = req.getLong("maxy", 0);
        long num = req.getLong("num", 0);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("paypoi")) {
            JsonObject p = e.getAsJsonObject();
            long x = p.get("x").getAsLong(), y = p.get("y").getAsLong();
            if (x >= minx && x <= maxx && y >= miny && y <= maxy && (num <= 0 || out.size() < num)) {
                out.add(p);
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", out);
    }
}
