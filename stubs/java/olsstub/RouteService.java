/*
 * Stand-in for the maker's online route server (onlinenavi/eta_rp.ums): for each request in
 * "params" the distance is the great-circle length from ds to the destination, and the time
 * follows from the average speed of the "eta" entry of the data file (km/h; "busy_factor"
 * lengthens it when the request does not avoid congestion, atj 0).
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class RouteService {

    /** World units per degree (x, y of the app's coordinates). */
    private static final double UNITS = 3600000.0;

    static void register(OlsServer s) {
        s.on("/onlinenavi/eta_rp.ums", req -> eta(s, req));
    }

    private static Object eta(OlsServer s, OlsServer.Req req) {
        JsonObject p = JsonParser.parseString(req.get("params", "{}")).getAsJsonObject();
        JsonObject eta = s.data().getAsJsonObject("eta");
        double speed = eta.get("speed").getAsDouble() / 3.6;
        List<Object> out = new ArrayList<Object>();
        for (JsonElement e : p.getAsJsonArray("data")) {
            JsonObject d = e.getAsJsonObject();
            long[] a = point(d.get("ds").getAsString());
            long[] b = point(d.getAsJsonArray("de").get(0).getAsString());
            double m = distance(a, b);
            double t = m / speed * (d.get("atj").getAsInt() == 1 ? 1 : eta.get("busy_factor").getAsDouble());
            out.add(OlsServer.reply("distance", Math.round(m), "time", Math.round(t)));
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", out);
    }

    private static long[] point(String xy) {
        String[] v = xy.split(",");
        return new long[] {Long.parseLong(v[0].trim()), Long.parseLong(v[1].trim())};
    }

    static double distance(long[] a, long[] b) {
        double lat1 = Math.toRadians(a[1] / UNITS), lat2 = Math.toRadians(b[1] / UNITS);
        double dLon = Math.toRadians((b[0] - a[0]) / UNITS);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }
}
