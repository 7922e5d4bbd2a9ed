/*
 * Stand-in for the maker's k-friend integral server (kfriend/?action=...): key code, task reports
 * (kfriend_batchtask with a task code list, kfriend_login = task 1001, kfriend_navi = task 1004),
 * the user's integral and level, other users' info, visited cities and drive-activity uploads and
 * totals, kept in memory per kuid. Task points and level thresholds come from stubs/ols/kfriend.json
 * ("tasks", "levels"); a task marked once pays once a user, the others once a day. Requests need the
 * user's current session (500/501 as the account service).
 */
package olsstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class KFriendService {

    public static class KUser {
        public int integral;
        /** task codes paid: "code" for once-tasks, "code@yyyyMMdd" for the others */
        public final Set<String> paid = new HashSet<String>();
        public final Set<String> cities = new HashSet<String>();
        /** drive uploads: startdate, enddate (seconds), mileage (m), maxrate, speeding */
        public final List<int[]> drives = new ArrayList<int[]>();
    }

    public final Map<Long, KUser> users = new HashMap<Long, KUser>();
    private static JsonObject data;
    private OlsServer s;

    /** stubs/ols/kfriend.json (system property "ols.kfriend" overrides the path). */
    static synchronized JsonObject data() {
        if (data == null) {
            try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(
                    System.getProperty("ols.kfriend", "stubs/ols/kfriend.json"))), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("no k-friend data file", e);
            }
        }
        return data;
    }

    static void register(OlsServer s) {
        KFriendService k = new KFriendService();
        k.s = s;
        s.kfriend = k;
        s.on("/kfriend/", k::action);
    }

    private static Map<String, Object> err(int code, String msg) {
        return OlsServer.reply("errcode", code, "errmsg", msg);
    }

    private synchronized Object action(OlsServer.Req req) {
        String action = req.get("action", "");
        if (action.equals("kfriend_get_key")) {
            return OlsServer.reply("errcode", 0, "errmsg", "", "code", OlsServer.newKeyCode());
        }
        int c = s.account.checkSession(req);
        if (c != 0) {
            return err(c, "session invalid");
        }
        KUser u = user(req.getLong("kuid", 0));
        switch (action) {
            case "kfriend_batchtask":
                return report(u, req.get("taskcodelist", "").split(","));
            case "kfriend_login":
                return report(u, "1001");
            case "kfriend_navi":
                return report(u, "1004");
            case "kfriend_city_upload":
                u.cities.add(req.get("cityid", ""));
                return OlsServer.reply("errcode", 0, "errmsg", "", "data",
                        OlsServer.reply("addintegral", 0, "integral", u.integral));
            case "kfriend_info_query":
                return OlsServer.reply("errcode", 0, "errmsg", "", "data",
                        OlsServer.reply("integral", u.integral, "level", level(u.integral)));
            case "kfriend_other_info_query":
                KUser o = users.get(req.getLong("other_kuid", 0));
                return o == null ? err(102, "unknown user") : OlsServer.reply("errcode", 0, "errmsg", "",
                        "kuid", req.getLong("other_kuid", 0), "integral", o.integral, "level", level(o.integral));
            case "kfriend_drive_act_upload":
                u.drives.add(new int[] {(int) req.getLong("startdate", 0), (int) req.getLong("enddate", 0),
                        (int) req.getLong("mileage", 0), (int) req.getLong("maxrate", 0), (int) req.getLong("speeding", 0)});
                return err(0, "");
            case "kfriend_drive_act_query":
                return driveAct(u);
            default:
                return err(400, "unknown action");
        }
    }

    private KUser user(long kuid) {
        return users.computeIfAbsent(kuid, k -> new KUser());
    }

    private Object report(KUser u, String... codes) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date(s.now() * 1000));
        int add = 0;
        for (String code : codes) {
            for (JsonElement e : data().getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                String key = t.get("once").getAsBoolean() ? code : code + "@" + today;
                if (t.get("taskCode").getAsString().equals(code.trim()) && u.paid.add(key)) {
                    add += t.get("integral").getAsInt();
                }
            }
        }
        u.integral += add;
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", OlsServer.reply("addintegral", add, "integral", u.integral));
    }

    /** 1 + the number of level thresholds above the first that the integral reaches. */
    static int level(int integral) {
        int level = 0;
        for (JsonElement e : data().getAsJsonArray("levels")) {
            if (integral >= e.getAsJsonObject().get("integral").getAsInt()) {
                level++;
            }
        }
        return level;
    }

    /** Totals of today's and of all uploads, and per month (mdate yyyyMM). Drive time in minutes, rates in km/h. */
    private Object driveAct(KUser u) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd"), month = new SimpleDateFormat("yyyyMM");
        String today = day.format(new Date(s.now() * 1000));
        int[] t = new int[4], h = new int[4];
        Map<String, int[]> months = new TreeMap<String, int[]>();
        for (int[] d : u.drives) {
            Date start = new Date(d[0] * 1000L);
            add(h, d);
            add(months.computeIfAbsent(month.format(start), m -> new int[4]), d);
            if (day.format(start).equals(today)) {
                add(t, d);
            }
        }
        Map<String, Object> m = OlsServer.reply("mdate", new ArrayList<Integer>(), "drivelong", new ArrayList<Integer>(),
                "mileage", new ArrayList<Integer>(), "maxrate", new ArrayList<Integer>(), "avgrate", new ArrayList<Integer>(),
                "speeding", new ArrayList<Integer>());
        for (Map.Entry<String, int[]> e : months.entrySet()) {
            Map<String, Object> tot = total(e.getValue());
            ((List<Integer>) m.get("mdate")).add(Integer.parseInt(e.getKey()));
            for (String f : tot.keySet()) {
                ((List<Integer>) m.get(f)).add((Integer) tot.get(f));
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data",
                OlsServer.reply("today", total(t), "history", total(h), "month", m));
    }

    /** sum into {seconds, mileage, maxrate, speeding} */
    private static void add(int[] sum, int[] d) {
        sum[0] += Math.max(0, d[1] - d[0]);
        sum[1] += d[2];
        sum[2] = Math.max(sum[2], d[3]);
        sum[3] += d[4];
    }

    private static Map<String, Object> total(int[] sum) {
        int avg = sum[0] > 0 ? (int) (sum[1] * 3.6 / sum[0]) : 0;
        return OlsServer.reply("drivelong", sum[0] / 60, "mileage", sum[1], "maxrate", sum[2], "avgrate", avg,
                "speeding", sum[3]);
    }
}
