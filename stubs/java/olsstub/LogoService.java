/*
 * Stand-in for the maker's logo and activity server (klogo/): the splash logo of the size nearest
 * the screen ("logo" of the data file; files under stubs/ols/logo/ served at klogo/files/), and
 * the activities running at the requested time ("activities"; their entry icons become
 * addresses under klogo/files/).
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LogoService {

    static void register(OlsServer s) {
        s.on("/klogo/get_logo.php", req -> logo(s, req));
        s.on("/klogo/get_activity_list.php", req -> activities(s, req));
        List<String> files = new ArrayList<String>();
        for (JsonElement f : s.data().getAsJsonObject("logo").getAsJsonArray("files")) {
            files.add(f.getAsJsonObject().get("file").getAsString());
        }
        for (JsonElement a : s.list("activities")) {
            for (JsonElement e : a.getAsJsonObject().getAsJsonArray("lstOfEnter")) {
                files.add(e.getAsJsonObject().get("icon").getAsString());
            }
        }
        for (String f : files) {
            s.on("/klogo/files/" + f, req -> s.file("logo/" + f));
        }
    }

    private static Object logo(OlsServer s, OlsServer.Req req) {
        JsonObject logo = s.data().getAsJsonObject("logo");
        long w = req.getLong("width", 0), h = req.getLong("height", 0);
        String best = null;
        long bestDiff = Long.MAX_VALUE;
        for (JsonElement e : logo.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            long diff = Math.abs(f.get("width").getAsLong() - w) + Math.abs(f.get("height").getAsLong() - h);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = f.get("file").getAsString();
            }
        }
        JsonObject detail = logo.deepCopy();
        detail.remove("files");
        detail.addProperty("download_url", best);
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", OlsServer.reply(
                "root_url", s.getBaseUrl() + "klogo/files/", "logolist", java.util.Collections.singletonList(detail)));
    }

    private static Object activities(OlsServer s, OlsServer.Req req) {
        long time = req.getLong("time", s.now());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("starttime").getAsLong() < time && time < a.get("endtime").getAsLong()
                    && a.get("apptype").getAsString().equals(req.get("apptype"))) {
                JsonObject c = a.deepCopy();
                for (JsonElement en : c.getAsJsonArray("lstOfEnter")) {
                    JsonObject enter = en.getAsJsonObject();
                    enter.addProperty("icon", s.getBaseUrl() + "klogo/files/" + enter.get("icon").getAsString());
                }
                out.add(c);
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", out);
    }
}
