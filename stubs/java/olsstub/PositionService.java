/*
 * Stand-in for the maker's k-friend position server (kpos/): key code, people near the map view
 * (get_poi_by_area.php, by bounding box) and along a route (get_kfriends_by_route.php, by road
 * uids, ',' or '-' separated). The positions are those of team members who uploaded one (TeamService)
 * and the drivers listed under "fellows" in stubs/ols/kfriend.json; the asking device is left out.
 * Speeds are in m/h, as the app divides them by 1000.
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PositionService {

    private OlsServer s;

    static void register(OlsServer s) {
        PositionService p = new PositionService();
        p.s = s;
        s.on("/kpos/get_code.php", req -> OlsServer.reply("errcode", 0, "errmsg", "",
                "data", OlsServer.reply("code", OlsServer.newKeyCode())));
        s.on("/kpos/get_poi_by_area.php", p::byArea);
        s.on("/kpos/get_kfriends_by_route.php", p::byRoute);
    }

    /** Every known position but the asking device's. */
    private List<Map<String, Object>> fellows(long duid) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (JsonElement e : KFriendService.data().getAsJsonArray("fellows")) {
            JsonObject f = e.getAsJsonObject();
            all.add(OlsServer.reply("duid", f.get("duid").getAsLong(), "kuid", f.get("kuid").getAsLong(),
                    "name", f.get("name").getAsString(), "x", f.get("x").getAsInt(), "y", f.get("y").getAsInt(),
                    "speed", f.get("speed").getAsLong(), "direction", f.get("direction").getAsInt(),
                    "cartype", f.get("cartype").getAsInt(), "roaduid", f.get("roaduid").getAsLong(), "time", s.now()));
        }
        synchronized (s.team) {
            for (TeamService.Team t : s.team.teams.values()) {
                for (TeamService.Member m : t.members.values()) {
                    if (m.x > 0 && m.y > 0) {
                        all.add(OlsServer.reply("duid", m.duid, "kuid", m.kuid, "name", m.nickname, "x", m.x,
                                "y", m.y, "speed", m.speed * 1000L, "time", m.locationtime));
                    }
                }
            }
        }
        all.removeIf(f -> duid != 0 && ((Number) f.get("duid")).longValue() == duid);
        return all;
    }

    private Object byArea(OlsServer.Req req) {
        long minx = req.getLong("minx", 0), miny = req.getLong("miny", 0);
        long maxx = req.getLong("maxx", 0), maxy = req.getLong("maxy", 0);
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> f : fellows(req.getLong("duid", 0))) {
            long x = ((Number) f.get("x")).longValue(), y = ((Number) f.get("y")).longValue();
            if (x >= minx && x <= maxx && y >= miny && y <= maxy) {
                data.add(f);
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", data);
    }

    private Object byRoute(OlsServer.Req req) {
        List<String> uids = Arrays.asList(req.get("uids", "").split("[,-]"));
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> f : fellows(req.getLong("duid", 0))) {
            if (f.containsKey("roaduid") && uids.contains(String.valueOf(f.get("roaduid")))) {
                data.add(f);
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", data);
    }
}
