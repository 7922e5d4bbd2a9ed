/*
 * Stand-in for the maker's real-time traffic server (krti/cgi/api/): cities with traffic
 * pictures, the areas of a city, an area's traffic description and picture, traffic by area
 * name, and road traffic by keyword, all from the "rti" entry of the data file (pictures are
 * files beside it). Lists answer errorCode; binary answers are the data itself, or a JSON error.
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RtiService {

    private static final String API = "/krti/cgi/api/";

    static void register(OlsServer s) {
        s.on(API + "krti_get_spic_list.ums", req -> ok("data", rti(s).get("cities")));
        s.on(API + "krti_get_city_spic_list.ums", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : rti(s).getAsJsonArray("areas")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("cityid").getAsLong() == req.getLong("cityid", -1)) {
                    out.add(a);
                }
            }
            return ok("data", out);
        });
        s.on(API + "krti_get_city_area_rti.ums", req -> {
            JsonObject a = area(s, req);
            return a == null ? err(107, "no traffic for this area") : ok("data", a.get("info"));
        });
        s.on(API + "krti_get_city_area_rti_pic.ums", req -> {
            JsonObject a = area(s, req);
            return a == null ? err(107, "no traffic for this area") : s.file(a.get("pic").getAsString());
        });
        s.on(API + "krti_get_rti.ums", req -> byName(s, req));
        s.on(API + "krti_search_road.ums", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : rti(s).getAsJsonArray("roads")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("name").getAsString().contains(req.get("name", "\u0000"))
                        && (req.get("city") == null || r.get("city").getAsString().equals(req.get("city")))) {
                    out.add(r);
                }
            }
            return OlsServer.reply("errcode", 0, "errmsg", "", "x", out.size(), "y", 1, "tmc_data", out);
        });
    }

    private static JsonObject rti(OlsServer s) {
        return s.data().getAsJsonObject("rti");
    }

    private static Object ok(String k, Object v) {
        return OlsServer.reply("errorCode", 0, "errorMessage", "", k, v);
    }

    private static Object err(int code, String msg) {
        return OlsServer.reply("errorCode", code, "errorMessage", msg);
    }

    private static JsonObject area(OlsServer s, OlsServer.Req req) {
        for (JsonElement e : rti(s).getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("cityid").getAsLong() == req.getLong("cityid", -1)
                    && a.get("id").getAsLong() == req.getLong("areaid", -1)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The area of that name: its descriptions and picture, as description count and picture count
     * (2 bytes each), a (length, offset) table of 4-byte ints with offsets from the table's start,
     * then the items; little endian.
     */
    private static Object byName(OlsServer s, OlsServer.Req req) throws Exception {
        for (JsonElement e : rti(s).getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("name").getAsString().equals(req.get("name"))) {
                continue;
            }
            List<byte[]> items = new ArrayList<>();
            for (JsonElement d : a.getAsJsonArray("info")) {
                items.add(d.getAsString().getBytes(StandardCharsets.UTF_8));
            }
            int descs = items.size();
            items.add(s.file(a.get("pic").getAsString()));
            ByteBuffer head = ByteBuffer.allocate(4 + 8 * items.size()).order(ByteOrder.LITTLE_ENDIAN);
            head.putShort((short) descs).putShort((short) (items.size() - descs));
            int off = 8 * items.size();
            for (byte[] it : items) {
                head.putInt(it.length).putInt(off);
                off += it.length;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(head.array());
            for (byte[] it : items) {
                out.write(it);
            }
            return out.toByteArray();
        }
        return OlsServer.reply("errcode", 404, "errmsg", "no such area");
    }
}
