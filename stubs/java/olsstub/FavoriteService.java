/*
 * Stand-in for the maker's open-platform cloud favourites (kopenplatform/kcloud/): each logged-in user's
 * favourites and recent destinations are kept in memory per kuid and data type; kcgetlistj
 * returns a page of them (datatype 3: the newest datasize destinations).
 */
package olsstub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FavoriteService {

    /** kuid + "/" + datatype → items, oldest first; an item is a map of name, x, y, ... */
    private final Map<String, List<Map<String, Object>>> items = new ConcurrentHashMap<>();
    private OlsServer s;

    static void register(OlsServer s) {
        FavoriteService f = new FavoriteService();
        s.favorites = f;
        f.s = s;
        s.on("/kopenplatform/kcloud/kcgetlistj", f::list);
    }

    /** Keeps an item of a user's cloud data, as a sync from another device does. */
    public void add(long kuid, int datatype, Map<String, Object> item) {
        items.computeIfAbsent(kuid + "/" + datatype, k -> new CopyOnWriteArrayList<>()).add(item);
    }

    private Object list(OlsServer.Req req) {
        long kuid = req.getLong("kuid", 0);
        int c = s.account.checkSession(req);
        if (c != 0) {
            return OlsServer.reply("errcode", c, "errmsg", "session invalid");
        }
        int datatype = (int) req.getLong("datatype", 0);
        List<Map<String, Object>> all = items.getOrDefault(kuid + "/" + datatype, new ArrayList<>());
        List<Map<String, Object>> page = new ArrayList<>();
        if (datatype == 3) {
            long n = req.getLong("datasize", all.size());
            for (int i = all.size() - 1; i >= 0 && page.size() < n; i--) {
                page.add(all.get(i));
            }
        } else {
            int size = (int) req.getLong("pagesize", 20);
            int from = (int) (req.getLong("page", 1) - 1) * size;
            for (int i = Math.max(from, 0); i < all.size() && page.size() < size; i++) {
                page.add(all.get(i));
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "total", all.size(), "data", page);
    }
}
