/*
 * Stand-in for the maker's feedback server (kfeedback/): road/POI error reports
 * (feedback_upload_roadids.action, JSON; kept) and the POI marks and merchant claims of each user
 * (feedback_mark_phone.action, form, operation in "f": add, claim, update, list, details, revoke),
 * kept in memory; a user must hold a valid session (an anonymous add, user -1, needs none). Status: -1 draft, 0 under review, 1 passed, 2 refused, 3 revoked; only a draft
 * or one under review can be changed or revoked.
 */
package olsstub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedbackService {

    /** Error reports as received. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<JsonObject>();
    /** Marks and claims by markid: the form fields plus mark_type, status, add_time, photos. */
    public final Map<String, Map<String, Object>> marks = new ConcurrentHashMap<String, Map<String, Object>>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private OlsServer s;

    static void register(OlsServer s) {
        FeedbackService f = new FeedbackService();
        s.feedback = f;
        s.on("/kfeedback/feedback_upload_roadids.action", req -> {
            if (req.json == null || !req.json.has("type") || !req.json.has("description")) {
                return OlsServer.reply("errorcode", 400, "errormsg", "type and description required");
            }
            f.reports.add(req.json);
            return OlsServer.reply("errorcode", 0, "errormsg", "");
        });
        f.s = s;
        s.on("/kfeedback/feedback_mark_phone.action", f::mark);
    }

    private Object mark(OlsServer.Req req) {
        String op = req.get("f", "");
        String user = req.get("user_id", "-1");
        if (!op.equals("add") || !user.equals("-1")) {
            OlsServer.Req login = new OlsServer.Req();
            login.params.put("kuid", user);
            login.params.put("session", req.get("session", ""));
            int c = s.account.checkSession(login);
            if (c != 0) {
                return OlsServer.reply("errcode", c, "errmsg", "session invalid");
            }
        }
        Map<String, Object> m = req.get("markid") == null ? null : marks.get(req.get("markid"));
        if (m != null && !user.equals(m.get("user_id"))) {
            m = null;
        }
        switch (op) {
            case "add":
            case "claim":
                m = new ConcurrentHashMap<String, Object>(req.params);
                m.put("markid", String.valueOf(ids.incrementAndGet()));
                m.put("mark_type", op.equals("claim") ? 2 : "1".equals(req.get("isBusiness")) ? 3 : 1);
                m.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                photos(m, req);
                marks.put((String) m.get("markid"), m);
                return OlsServer.reply("errcode", 0, "errmsg", "", "markid", m.get("markid"));
            case "update":
                if (m == null || !changeable(m)) {
                    return OlsServer.reply("errcode", 404, "errmsg", "no such mark or not changeable");
                }
                m.putAll(req.params);
                photos(m, req);
                return OlsServer.reply("errcode", 0, "errmsg", "");
            case "revoke":
                if (m == null || !changeable(m)) {
                    return OlsServer.reply("errcode", 404, "errmsg", "no such mark or not changeable");
                }
                m.put("status", "3");
                return OlsServer.reply("errcode", 0, "errmsg", "");
            case "details":
                if (m == null) {
                    return OlsServer.reply("errcode", 404, "errmsg", "no such mark");
                }
                Map<String, Object> d = OlsServer.reply();
                d.putAll(m);
                d.remove("session");
                d.put("status", Integer.parseInt(String.valueOf(m.get("status"))));
                d.put("errcode", 0);
                d.put("errmsg", "");
                return d;
            case "list":
                return list(req, user);
            default:
                return OlsServer.reply("errcode", 400, "errmsg", "unknown f");
        }
    }

    private static boolean changeable(Map<String, Object> m) {
        String st = String.valueOf(m.get("status"));
        return st.equals("-1") || st.equals("0");
    }

    /** photo1..3 are "name|base64"; the mark keeps their names as photo addresses. */
    @SuppressWarnings("unchecked")
    private static void photos(Map<String, Object> m, OlsServer.Req req) {
        List<String> photos = (List<String>) m.getOrDefault("photos", new CopyOnWriteArrayList<String>());
        String del = req.get("delimg", "");
        photos.removeAll(Arrays.asList(del.split("\\|")));
        for (int i = 1; i <= 3; i++) {
            String p = (String) m.remove("photo" + i);
            if (p != null && p.contains("|")) {
                photos.add("kfeedback/photos/" + m.get("markid") + "/" + p.substring(0, p.indexOf('|')));
            }
        }
        m.put("photos", photos);
    }

    /** The user's marks of the listed types and statuses, a page of them (pageIndex from 1). */
    private Object list(OlsServer.Req req, String user) {
        List<String> types = Arrays.asList(req.get("type", "").split(","));
        List<String> statuses = Arrays.asList(req.get("status", "").split(","));
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : marks.values()) {
            if (user.equals(m.get("user_id")) && types.contains(String.valueOf(m.get("mark_type")))
                    && statuses.contains(String.valueOf(m.get("status")))) {
                all.add(m);
            }
        }
        all.sort((a, b) -> String.valueOf(b.get("markid")).compareTo(String.valueOf(a.get("markid"))));
        int size = (int) Math.max(1, req.getLong("pageSize", 10));
        int from = (int) (req.getLong("pageIndex", 1) - 1) * size;
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(from, 0); i < all.size() && page.size() < size; i++) {
            Map<String, Object> m = all.get(i);
            page.add(OlsServer.reply("markid", m.get("markid"), "mark_name", m.get("mark_name"),
                    "mark_adr", m.get("mark_adr"), "status", Integer.parseInt(String.valueOf(m.get("status"))),
                    "add_time", m.get("add_time")));
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "total", all.size(),
                "totalPage", (all.size() + size - 1) / size, "data", page);
    }
}
