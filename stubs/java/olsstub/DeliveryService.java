/*
 * Stand-in for the maker's freight server (kdelivery/<name>.php, named after the app's
 * CldKDeliveryAPI methods): the fleets (corps) a driver belongs to and the delivery tasks given to
 * him come from stubs/ols/delivery.json (drivers by mobile); position uploads and delivery
 * receipts are kept in memory, and a receipt marks its store delivered (storestatus 2). Requests
 * need the user's current session (500/501 as the account service); 404 no such task or store of
 * this driver; 409 store already delivered. A task detail asked for without a task id is the
 * driver's current task (the first with a store on its way, storestatus 1). Messages the dispatcher
 * sends a driver (send) are kept until he fetches them.
 */
package olsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeliveryService {

    /** Receipts as received (the request's JSON, images Base64). */
    public final List<JsonObject> receipts = new CopyOnWriteArrayList<JsonObject>();
    public final List<JsonObject> positions = new CopyOnWriteArrayList<JsonObject>();
    /** Driver mobile -> messages not fetched yet. */
    private final Map<String, List<JsonObject>> messages = new HashMap<String, List<JsonObject>>();
    private JsonObject data;
    private OlsServer s;

    static void register(OlsServer s) {
        DeliveryService d = new DeliveryService();
        d.s = s;
        s.delivery = d;
        s.on("/kdelivery/get_my_groups.php", d::getMyGroups);
        s.on("/kdelivery/get_task_detail.php", d::getTaskDetail);
        s.on("/kdelivery/get_messages.php", d::getMessages);
        s.on("/kdelivery/upload_postion.php", req -> d.upload(req, d.positions, false));
        s.on("/kdelivery/upload_receipt.php", req -> d.upload(req, d.receipts, true));
    }

    private synchronized JsonObject data() throws Exception {
        if (data == null) {
            data = JsonParser.parseString(new String(s.file("delivery.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return data;
    }

    /** The mobile of the request's user, or null when the session is not valid (code in err[0]). */
    private String driver(OlsServer.Req req, int[] err) {
        err[0] = s.account.checkSession(req);
        AccountService.User u = s.account.users.get(req.getLong("kuid", 0));
        return err[0] == 0 && u != null ? u.mobile : null;
    }

    private Object getMyGroups(OlsServer.Req req) throws Exception {
        int[] err = new int[1];
        String mobile = driver(req, err);
        if (mobile == null) {
            return OlsServer.reply("errcode", err[0], "errmsg", "session invalid");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : data().getAsJsonArray("corps")) {
            JsonObject c = e.getAsJsonObject();
            if (c.getAsJsonArray("drivers").contains(new com.google.gson.JsonPrimitive(mobile))) {
                JsonObject g = new JsonObject();
                g.add("corpid", c.get("corpid"));
                g.add("corpName", c.get("corpName"));
                g.add("mobile", c.get("mobile"));
                out.add(g);
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", out);
    }

    /** The dispatcher sends a driver a message (type 1001 ... 1012). */
    public synchronized void send(String mobile, int type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("content", content);
        messages.computeIfAbsent(mobile, k -> new ArrayList<JsonObject>()).add(m);
    }

    private synchronized Object getMessages(OlsServer.Req req) {
        int[] err = new int[1];
        String mobile = driver(req, err);
        if (mobile == null) {
            return OlsServer.reply("errcode", err[0], "errmsg", "session invalid");
        }
        List<JsonObject> out = messages.remove(mobile);
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", out != null ? out : new ArrayList<JsonObject>());
    }

    private JsonObject task(String mobile, String corpid, String taskid) throws Exception {
        for (JsonElement e : data().getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            boolean current = false;
            for (JsonElement st : taskid.isEmpty() ? t.getAsJsonArray("store") : new JsonArray()) {
                current |= st.getAsJsonObject().get("storestatus").getAsInt() == 1;
            }
            if (t.get("driver").getAsString().equals(mobile) && (current || t.get("corpid").getAsString().equals(corpid)
                    && t.get("taskid").getAsString().equals(taskid))) {
                return t;
            }
        }
        return null;
    }

    private synchronized Object getTaskDetail(OlsServer.Req req) throws Exception {
        int[] err = new int[1];
        String mobile = driver(req, err);
        if (mobile == null) {
            return OlsServer.reply("errcode", err[0], "errmsg", "session invalid");
        }
        JsonObject t = task(mobile, req.get("corpid", ""), req.get("taskid", ""));
        if (t == null) {
            return OlsServer.reply("errcode", 404, "errmsg", "no such task");
        }
        JsonObject out = t.deepCopy();
        out.remove("driver");
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", out);
    }

    private synchronized Object upload(OlsServer.Req req, List<JsonObject> into, boolean isReceipt) throws Exception {
        int[] err = new int[1];
        String mobile = driver(req, err);
        if (mobile == null) {
            return OlsServer.reply("errcode", err[0], "errmsg", "session invalid");
        }
        JsonObject t = task(mobile, req.get("corpid", ""), req.get("taskid", ""));
        JsonObject store = null;
        for (JsonElement e : t == null ? new JsonArray() : t.getAsJsonArray("store")) {
            if (e.getAsJsonObject().get("storeid").getAsString().equals(req.get("storeid", ""))) {
                store = e.getAsJsonObject();
            }
        }
        if (store == null) {
            return OlsServer.reply("errcode", 404, "errmsg", "no such task or store");
        }
        if (isReceipt) {
            if (store.get("storestatus").getAsInt() == 2) {
                return OlsServer.reply("errcode", 409, "errmsg", "already delivered");
            }
            store.addProperty("storestatus", 2);
        }
        into.add(req.json);
        return OlsServer.reply("errcode", 0, "errmsg", "");
    }
}
