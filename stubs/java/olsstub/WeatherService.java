/*
 * Stand-in for the maker's weather server (kweather/): observation, capacity and forecast, read
 * from the "weather" list of the data file by regioncode. Success is errcode 1, as the app reads it.
 */
package olsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeatherService {

    static void register(OlsServer s) {
        s.on("/kweather/weather_observe.php", req -> observe(s, req));
        s.on("/kweather/weather_capacity.php", req -> capacity(s, req));
        s.on("/kweather/weather_forecast.php", req -> forecast(s, req));
    }

    private static JsonArray cities(OlsServer s) {
        JsonElement w = s.data().get("weather");
        return w != null && w.isJsonArray() ? w.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject city(OlsServer s, String regioncode) {
        for (JsonElement e : cities(s)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("regioncode").getAsString().equals(regioncode)) {
                return c;
            }
        }
        return null;
    }

    /** One entry for a known city, none for an unknown one. */
    private static Object observe(OlsServer s, OlsServer.Req req) {
        JsonObject c = city(s, req.get("regioncode", ""));
        List<Object> list = new ArrayList<Object>();
        if (c != null && c.has("observe")) {
            JsonObject o = c.getAsJsonObject("observe").deepCopy();
            o.add("regioncode", c.get("regioncode"));
            o.add("regionname", c.get("regionname"));
            list.add(o);
        }
        return OlsServer.reply("errcode", 1, "errmsg", "", "resultsize", list.size(), "resultlist", list);
    }

    /** type 1 observation, 2 forecast: how many regions have it and the longest forecast. */
    private static Object capacity(OlsServer s, OlsServer.Req req) {
        int type = (int) req.getLong("type", 0);
        List<Object> list = new ArrayList<Object>();
        if (type == 1 || type == 2) {
            int count = 0;
            int maxdays = 0;
            for (JsonElement e : cities(s)) {
                JsonObject c = e.getAsJsonObject();
                if (type == 1 && c.has("observe")) {
                    count++;
                } else if (type == 2 && c.has("forecast")) {
                    count++;
                    maxdays = Math.max(maxdays, c.getAsJsonArray("forecast").size());
                }
            }
            list.add(OlsServer.reply("type", type, "regioncount", count, "maxdays", maxdays));
        }
        return OlsServer.reply("errcode", 1, "errmsg", "", "resultsize", list.size(), "resultlist", list);
    }

    /** The first "days" days (at most 7) as forcast_1 ... forcast_N, one item each. */
    private static Object forecast(OlsServer s, OlsServer.Req req) {
        JsonObject c = city(s, req.get("regioncode", ""));
        int days = (int) Math.min(7, req.getLong("days", 1));
        Map<String, Object> collect = new LinkedHashMap<String, Object>();
        if (c != null && c.has("forecast")) {
            JsonArray f = c.getAsJsonArray("forecast");
            for (int i = 0; i < days && i < f.size(); i++) {
                JsonObject item = f.get(i).getAsJsonObject().deepCopy();
                item.add("regioncode", c.get("regioncode"));
                item.add("regionname", c.get("regionname"));
                JsonArray one = new JsonArray();
                one.add(item);
                collect.put("forcast_" + (i + 1), one);
            }
        }
        return OlsServer.reply("errcode", 1, "errmsg", "", "resultsize", collect.size(), "resultlist", collect);
    }
}
