/*
 * Stand-in for the maker's short-URL server (su/api/transfer.php): type 1 long -> short,
 * type 2 short -> long; the map is kept in memory.
 */
package olsstub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class UrlService {

    public final Map<String, String> shortToLong = new ConcurrentHashMap<String, String>();
    private final Map<String, String> longToShort = new ConcurrentHashMap<String, String>();
    private final AtomicLong next = new AtomicLong(1000);

    static void register(OlsServer s) {
        UrlService u = new UrlService();
        s.urls = u;
        s.on("/su/api/transfer.php", req -> u.transfer(s, req));
    }

    private synchronized Object transfer(OlsServer s, OlsServer.Req req) {
        int type = (int) req.getLong("type", 0);
        if (type == 1 && !req.get("longurl", "").isEmpty()) {
            String longUrl = req.get("longurl");
            String shortUrl = longToShort.get(longUrl);
            if (shortUrl == null) {
                shortUrl = s.getBaseUrl() + "su/" + Long.toString(next.getAndIncrement(), 36);
                longToShort.put(longUrl, shortUrl);
                shortToLong.put(shortUrl, longUrl);
            }
            return OlsServer.reply("errcode", 0, "errmsg", "", "shorturl", shortUrl);
        }
        if (type == 2 && !req.get("shorturl", "").isEmpty()) {
            String longUrl = shortToLong.get(req.get("shorturl"));
            if (longUrl == null) {
                return OlsServer.reply("errcode", 404, "errmsg", "short url not found");
            }
            return OlsServer.reply("errcode", 0, "errmsg", "", "longurl", longUrl);
        }
        return OlsServer.reply("errcode", 400, "errmsg", "bad parameter");
    }
}
