/*
 * Stand-in for the maker's public server (pub/php/): key code, device statistics upload, upgrade
 * check and J-package version (from the "upgrade" and "jv_version" entries of the data file), map
 * error reports and traffic event reports (binary body, decoded and kept in memory).
 */
package olsstub;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PubService {

    public final List<Map<String, String>> statUploads = new CopyOnWriteArrayList<Map<String, String>>();
    public final List<Map<String, String>> mapErrors = new CopyOnWriteArrayList<Map<String, String>>();
    /** Decoded event reports: type, x, y, content, road and the query fields (truck). */
    public final List<Map<String, Object>> events = new CopyOnWriteArrayList<Map<String, Object>>();

    static void register(OlsServer s) {
        PubService p = new PubService();
        s.pub = p;
        s.on("/pub/php/pub_get_code.php", req -> OlsServer.reply("errcode", 0, "errmsg", "", "code", OlsServer.newKeyCode()));
        s.on("/pub/php/klogin_up_stat_data.php", req -> {
            p.statUploads.add(req.params);
            return OlsServer.reply("errcode", 0, "errmsg", "");
        });
        s.on("/pub/php/up_maperror.php", req -> {
            p.mapErrors.add(req.params);
            return OlsServer.reply("errcode", 0, "errmsg", "");
        });
        s.on("/pub/php/upgrade_check_version.php", req -> upgrade(s, req));
        s.on("/pub/php/upgrade_check_jv_ver.php", req -> OlsServer.reply("errcode", 0, "errmsg", "",
                "version", s.data().has("jv_version") ? s.data().get("jv_version").getAsString() : ""));
        s.on("/pub/php/ktmc_reportevent.php", p::event);
    }

    /** The newest version of the data file; the caller's own version when it is not older. */
    private static Object upgrade(OlsServer s, OlsServer.Req req) {
        int cur = (int) req.getLong("vercode", 0);
        Map<String, Object> curVersion = OlsServer.reply("version", cur, "expiredtime", 0);
        JsonObject up = s.data().has("upgrade") ? s.data().getAsJsonObject("upgrade") : null;
        Object upVersion = up != null && up.get("version").getAsInt() > cur ? up : curVersion;
        return OlsServer.reply("errcode", 0, "errmsg", "",
                "upgrade", OlsServer.reply("cur_version", curVersion, "upgrade_version", upVersion));
    }

    /** Body: 4 ints, 11 longs (little endian), then 4 blocks of (long length, bytes). */
    private Object event(OlsServer.Req req) {
        ByteBuffer b = ByteBuffer.wrap(req.body).order(ByteOrder.LITTLE_ENDIAN);
        try {
            Map<String, Object> ev = OlsServer.reply();
            b.getInt();
            b.getInt();
            ev.put("source", b.getInt());
            ev.put("type", b.getInt());
            long[] l = new long[11];
            for (int i = 0; i < l.length; i++) {
                l[i] = b.getLong();
            }
            ev.put("kuid", l[1]);
            ev.put("regioncode", l[2]);
            ev.put("x", l[8]);
            ev.put("y", l[9]);
            ev.put("content", new String(block(b), StandardCharsets.UTF_8));
            ev.put("road", new String(block(b), StandardCharsets.UTF_8));
            ev.put("photo", block(b).length);
            ev.put("voice", block(b).length);
            if (b.hasRemaining()) {
                return OlsServer.reply("errcode", 400, "errmsg", "bad event body");
            }
            ev.putAll(req.params);
            events.add(ev);
            return OlsServer.reply("errcode", 0, "errmsg", "");
        } catch (RuntimeException e) {
            return OlsServer.reply("errcode", 400, "errmsg", "bad event body");
        }
    }

    private static byte[] block(ByteBuffer b) {
        byte[] d = new byte[(int) b.getLong()];
        b.get(d);
        return d;
    }
}
