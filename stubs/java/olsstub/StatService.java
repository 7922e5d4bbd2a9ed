/*
 * Stand-in for the maker's statistics server (kstat/): key code and statistics upload; the
 * uploaded records are kept in memory.
 */
package olsstub;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatService {

    /** Uploaded records as JSON text, each with the duid that sent it. */
    public final List<String> records = new CopyOnWriteArrayList<String>();

    static void register(OlsServer s) {
        StatService st = new StatService();
        s.stat = st;
        s.on("/kstat/get_code.php", req -> OlsServer.reply("errcode", 0, "errmsg", "",
                "data", OlsServer.reply("code", OlsServer.newKeyCode())));
        s.on("/kstat/kstat_up.php", st::upload);
    }

    private Object upload(OlsServer.Req req) {
        if (req.json == null || !req.json.has("data") || !req.json.get("data").isJsonArray()) {
            return OlsServer.reply("errcode", 400, "errmsg", "data missing");
        }
        for (JsonElement e : req.json.getAsJsonArray("data")) {
            records.add(req.get("duid", "0") + " " + e);
        }
        return OlsServer.reply("errcode", 0, "errmsg", "");
    }
}
