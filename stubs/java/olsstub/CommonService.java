/*
 * Stand-in for the maker's public-data server (pub/php/common_*.php): online map version,
 * traffic data version and the cities with traffic, each from the data file ("mapversion",
 * "krti_version", "rti"); district truck limits by district ("limits": the text is sent as the
 * protocol has it, Base64 of UTF-16LE); and the device genuine check, which always refuses.
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class CommonService {

    private static final String PHP = "/pub/php/common_";

    static void register(OlsServer s) {
        s.on(PHP + "map_version.php", req -> {
            JsonObject v = s.data().getAsJsonObject("mapversion").deepCopy();
            v.addProperty("errcode", 0);
            v.addProperty("t", String.valueOf(s.now()));
            return v;
        });
        s.on(PHP + "krti_version.php", req -> OlsServer.reply("errcode", 0, "errmsg", "",
                "ver", s.data().get("krti_version").getAsString()));
        s.on(PHP + "city_ids.php", req -> {
            List<Long> ids = new ArrayList<Long>();
            for (JsonElement e : s.data().getAsJsonObject("rti").getAsJsonArray("cities")) {
                ids.add(e.getAsJsonObject().get("id").getAsLong());
            }
            return OlsServer.reply("errcode", 0, "errmsg", "", "data", ids);
        });
        s.on(PHP + "dist_limit.php", req -> limits(s, req));
        // 正版校验：总是拒绝（errcode 1 为请求成功，isvalid 0）
        s.on(PHP + "kpnd_genuine.php", req -> OlsServer.reply("errcode", 1, "errmsg", "", "isvalid", 0));
    }

    /** "plate" is the district the app asks for (CldLimitManager passes its district id). */
    private static Object limits(OlsServer s, OlsServer.Req req) {
        long district = req.getLong("plate", -1);
        List<Object> out = new ArrayList<Object>();
        for (JsonElement e : s.list("limits")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("districtid").getAsLong() == district) {
                JsonObject d = l.deepCopy();
                d.addProperty("limitinfo", Base64.getEncoder().encodeToString(
                        l.get("limitinfo").getAsString().getBytes(StandardCharsets.UTF_16LE)));
                out.add(d);
            }
        }
        return OlsServer.reply("errorcode", 0, "data", out);
    }
}
