/*
 * Stand-in for the maker's team server (kteam/<name>.php; the app's CldSapKTeam names each endpoint
 * after its method): teams, members, join/quit/kick/dissolve, member positions, team messages and
 * trip-share state, all kept in memory. Requests need the user's current session (500/501 as the
 * account service). A user belongs to at most one live team (1011 names it). Codes: 1013 not a
 * member, 1014 creator only, 1015 team full, 1020 no such team. Membership changes, renames and new
 * destinations are posted to the team's message list (type 1; subtype 1 join, 2 quit, 3 kicked,
 * 4 dissolved, 5 renamed, 6 new destination), read by id.
 */
package olsstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamService {

    static final int ERR_IN_TEAM = 1011, ERR_NOT_MEMBER = 1013, ERR_NOT_CREATOR = 1014, ERR_FULL = 1015,
            ERR_NO_TEAM = 1020;

    public static class Member {
        public long kuid, duid, jointime, locationtime;
        public String nickname = "", openid = "";
        /** 1 creator, 2 member; activetype 0 = the user's active team */
        public int type, activetype, x, y, speed, devicetype;
    }

    public static class Team {
        public int tid, teamtype = 1, destx, desty, limituser, groupflag, createmode;
        public String name, destname = "", destaddr = "", roomid = "", groupid = "";
        public long expire;
        public final Map<Long, Member> members = new LinkedHashMap<Long, Member>();
        public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        public final Map<Integer, Map<String, Object>> shares = new LinkedHashMap<Integer, Map<String, Object>>();
    }

    public final Map<Integer, Team> teams = new LinkedHashMap<Integer, Team>();
    private int nextTid = 1001, nextMsg = 1;
    private OlsServer s;

    interface TeamOp {
        Object run(OlsServer.Req req, long kuid, Team t, Member me) throws Exception;
    }

    static void register(OlsServer s) {
        TeamService t = new TeamService();
        t.s = s;
        s.team = t;
        s.on("/kteam/get_code.php", req -> OlsServer.reply("errcode", 0, "errmsg", "", "code", OlsServer.newKeyCode()));
        s.on("/kteam/get_my_team.php", req -> t.user(req, t::myTeams));
        s.on("/kteam/create_team.php", req -> t.user(req, t::create));
        s.on("/kteam/join_team.php", req -> t.user(req, t::join));
        t.member("get_team_info", (req, k, team, me) -> t.info(team));
        t.member("quit_team", (req, k, team, me) -> t.leave(team, me, k, 2));
        t.member("kick_out_team_member", t::kick);
        t.member("dissolve_team", t::dissolve);
        t.member("dissolve_team_by_exp", (req, k, team, me) -> team.expire < s.now() ? t.dissolve(req, k, team, me) : ok());
        t.member("get_team_members", t::members);
        t.member("update_team", t::update);
        t.member("update_team_roomid", (req, k, team, me) -> {
            team.roomid = req.get("roomid", team.roomid);
            return OlsServer.reply("errcode", 0, "errmsg", "", "roomid", team.roomid);
        });
        t.member("set_nickname", (req, k, team, me) -> {
            me.nickname = req.get("nickname", me.nickname);
            return ok();
        });
        t.member("update_pos", t::updatePos);
        t.member("rec_team_message", t::messages);
        t.member("set_team_active", t::setActive);
        t.member("update_openid", (req, k, team, me) -> {
            team.groupflag = (int) req.getLong("groupflag", team.groupflag);
            return ok();
        });
        t.member("return_team", (req, k, team, me) -> ok());
        t.member("trip_share", t::share);
        t.member("share_trip", t::share);
        t.member("send_share_heart", t::share);
        t.member("get_share_state", t::shareState);
        t.member("send_mobile_msg", (req, k, team, me) -> req.get("mobile", "").matches("1\\d{10}") ? ok()
                : err(400, "bad mobile"));
        // no traffic event source is kept: a team has no event message
        t.member("get_traffic_event_msg", (req, k, team, me) -> OlsServer.reply("errcode", 0, "errmsg", "", "eventmsg", ""));
    }

    private static Map<String, Object> err(int code, String msg) {
        return OlsServer.reply("errcode", code, "errmsg", msg);
    }

    private static Map<String, Object> ok() {
        return err(0, "");
    }

    private synchronized Object user(OlsServer.Req req, TeamOp op) throws Exception {
        int c = s.account.checkSession(req);
        return c != 0 ? err(c, "session invalid") : op.run(req, req.getLong("kuid", 0), null, null);
    }

    /** An endpoint for a member of the request's team. */
    private void member(String name, TeamOp op) {
        s.on("/kteam/" + name + ".php", req -> user(req, (r, kuid, no, none) -> {
            Team t = teams.get((int) r.getLong("tid", 0));
            if (t == null) {
                return err(ERR_NO_TEAM, "no such team");
            }
            Member me = t.members.get(kuid);
            return me == null ? err(ERR_NOT_MEMBER, "not a member") : op.run(r, kuid, t, me);
        }));
    }

    private Team teamOf(long kuid) {
        for (Team t : teams.values()) {
            if (t.members.containsKey(kuid) && t.expire >= s.now()) {
                return t;
            }
        }
        return null;
    }

    private Object inTeam(Team t) {
        return OlsServer.reply("errcode", ERR_IN_TEAM, "errmsg", "already in a team", "existsdata",
                List.of(OlsServer.reply("tid", t.tid, "name", t.name, "type", t.teamtype)));
    }

    private void post(Team t, int subtype, long kuid, long relkuid, String content) {
        t.messages.add(OlsServer.reply("msgid", nextMsg++, "type", 1, "subtype", subtype, "content", content,
                "kuid", kuid, "relkuid", relkuid, "sendtime", s.now()));
    }

    private Object myTeams(OlsServer.Req req, long kuid, Team no, Member none) {
        List<Object> data = new ArrayList<Object>();
        for (Team t : teams.values()) {
            Member m = t.members.get(kuid);
            if (m != null) {
                data.add(OlsServer.reply("tid", t.tid, "name", t.name, "teamtype", t.teamtype, "type", m.type,
                        "jointime", m.jointime, "limituser", t.limituser, "usercount", t.members.size(),
                        "roomid", t.roomid, "activetype", m.activetype, "groupflag", t.groupflag,
                        "expirestatus", t.expire < s.now() ? 1 : 0));
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", data);
    }

    private Object info(Team t) {
        return OlsServer.reply("errcode", 0, "errmsg", "", "tid", t.tid, "name", t.name, "teamtype", t.teamtype,
                "groupflag", t.groupflag, "groupid", t.groupid, "createmode", t.createmode, "destname", t.destname,
                "destaddr", t.destaddr, "destx", t.destx, "desty", t.desty, "limituser", t.limituser,
                "usercount", t.members.size(), "roomid", t.roomid);
    }

    private Member newMember(OlsServer.Req req, long kuid, int type) {
        Member m = new Member();
        m.kuid = kuid;
        m.duid = req.getLong("duid", 0);
        m.type = type;
        m.jointime = s.now();
        m.nickname = req.get("nickname", "");
        m.openid = req.get("openid", "");
        return m;
    }

    private Object create(OlsServer.Req req, long kuid, Team no, Member none) {
        Team old = teamOf(kuid);
        if (old != null) {
            return inTeam(old);
        }
        Team t = new Team();
        t.tid = nextTid++;
        t.name = req.get("name", String.valueOf(t.tid));
        t.teamtype = (int) req.getLong("type", 1);
        t.limituser = (int) req.getLong("limituser", 50);
        t.groupflag = (int) req.getLong("groupflag", 0);
        t.groupid = t.groupflag == 1 ? "g" + t.tid : "";
        t.createmode = (int) req.getLong("createmode", 0);
        t.roomid = req.get("roomid", "");
        t.expire = s.now() + req.getLong("exptime", 24) * 3600;
        if (req.getLong("destx", -1) > 0 && req.getLong("desty", -1) > 0) {
            t.destx = (int) req.getLong("destx", 0);
            t.desty = (int) req.getLong("desty", 0);
            t.destname = req.get("destname", "");
            t.destaddr = req.get("destaddr", "");
        }
        t.members.put(kuid, newMember(req, kuid, 1));
        teams.put(t.tid, t);
        return OlsServer.reply("errcode", 0, "errmsg", "", "tid", t.tid);
    }

    private Object join(OlsServer.Req req, long kuid, Team no, Member none) {
        Team t = teams.get((int) req.getLong("tid", 0));
        if (t == null || t.expire < s.now()) {
            return err(ERR_NO_TEAM, "no such team");
        }
        Team old = teamOf(kuid);
        if (old != null && old != t) {
            return inTeam(old);
        }
        if (old == null) {
            if (t.members.size() >= t.limituser) {
                return err(ERR_FULL, "team full");
            }
            Member m = newMember(req, kuid, 2);
            t.members.put(kuid, m);
            post(t, 1, kuid, kuid, m.nickname + "加入了队伍");
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "status", 0);
    }

    /** Removes a member (subtype 2 quit, 3 kicked); the last one out ends the team. */
    private Object leave(Team t, Member m, long by, int subtype) {
        t.members.remove(m.kuid);
        post(t, subtype, by, m.kuid, m.nickname + (subtype == 2 ? "退出了队伍" : "被移出队伍"));
        if (t.members.isEmpty()) {
            teams.remove(t.tid);
        }
        return ok();
    }

    private Object kick(OlsServer.Req req, long kuid, Team t, Member me) {
        Member m = t.members.get(req.getLong("memberkuid", 0));
        if (me.type != 1) {
            return err(ERR_NOT_CREATOR, "creator only");
        }
        return m == null ? err(ERR_NOT_MEMBER, "not a member") : leave(t, m, kuid, 3);
    }

    private Object dissolve(OlsServer.Req req, long kuid, Team t, Member me) {
        if (me.type != 1 && t.expire >= s.now()) {
            return err(ERR_NOT_CREATOR, "creator only");
        }
        post(t, 4, kuid, 0, "队伍已解散");
        teams.remove(t.tid);
        return ok();
    }

    private Object members(OlsServer.Req req, long kuid, Team t, Member me) {
        boolean pos = req.getLong("queryflag", 1) == 2;
        List<Object> data = new ArrayList<Object>();
        for (Member m : t.members.values()) {
            Map<String, Object> d = OlsServer.reply("duid", m.duid, "kuid", m.kuid, "jointime", m.jointime,
                    "type", m.type, "openid", m.openid, "activetype", m.activetype, "username", m.nickname,
                    "locshared", 1);
            if (pos) {
                d.putAll(OlsServer.reply("x", m.x, "y", m.y, "speed", m.speed, "locationtime", m.locationtime,
                        "devicetype", m.devicetype));
            }
            data.add(d);
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", data);
    }

    /** Name, destination and limits; the creator only. */
    private Object update(OlsServer.Req req, long kuid, Team t, Member me) {
        if (me.type != 1) {
            return err(ERR_NOT_CREATOR, "creator only");
        }
        String name = req.get("name", t.name);
        if (!name.equals(t.name)) {
            t.name = name;
            post(t, 5, kuid, 0, "队伍名称改为" + name);
        }
        if (req.getLong("destx", 0) > 0 && req.getLong("desty", 0) > 0) {
            t.destx = (int) req.getLong("destx", 0);
            t.desty = (int) req.getLong("desty", 0);
            t.destname = req.get("destname", "");
            t.destaddr = req.get("destaddr", "");
            post(t, 6, kuid, 0, "目的地改为" + t.destname);
        }
        t.limituser = (int) req.getLong("limituser", t.limituser);
        t.expire = req.get("exptime") != null ? s.now() + req.getLong("exptime", 24) * 3600 : t.expire;
        return ok();
    }

    private Object updatePos(OlsServer.Req req, long kuid, Team t, Member me) {
        if (req.getLong("x", 0) <= 0 || req.getLong("y", 0) <= 0) {
            return err(400, "no position");
        }
        me.x = (int) req.getLong("x", 0);
        me.y = (int) req.getLong("y", 0);
        me.speed = (int) req.getLong("speed", 0);
        me.duid = req.getLong("duid", me.duid);
        me.devicetype = (int) req.getLong("devicetype", 0);
        me.locationtime = req.getLong("locationtime", s.now());
        return ok();
    }

    private Object messages(OlsServer.Req req, long kuid, Team t, Member me) {
        long since = req.getLong("msgid", 0);
        int count = (int) req.getLong("count", 20);
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> m : t.messages) {
            if ((Integer) m.get("msgid") > since && data.size() < count) {
                data.add(m);
            }
        }
        return OlsServer.reply("errcode", 0, "errmsg", "", "data", data);
    }

    /** activetype 0 makes this the user's active team (the others turn 1); 1 leaves none active. */
    private Object setActive(OlsServer.Req req, long kuid, Team t, Member me) {
        int type = (int) req.getLong("activetype", 0);
        for (Team o : teams.values()) {
            Member m = o.members.get(kuid);
            if (m != null && (o == t || type == 0)) {
                m.activetype = o == t ? type : 1;
            }
        }
        return ok();
    }

    /** Starts or updates a trip share of the team (per share type) with what the request carries. */
    private Object share(OlsServer.Req req, long kuid, Team t, Member me) {
        int type = (int) req.getLong("sharetype", 0);
        Map<String, Object> st = t.shares.computeIfAbsent(type, k -> OlsServer.reply("tid", t.tid, "sharetype", k));
        for (String f : new String[] {"tripstatus", "destx", "desty", "planarrivetime"}) {
            if (req.get(f) != null) {
                st.put(f, req.getLong(f, 0));
            }
        }
        if (req.get("destname") != null) {
            st.put("destname", req.get("destname"));
        }
        st.put("updatetime", s.now());
        return ok();
    }

    private Object shareState(OlsServer.Req req, long kuid, Team t, Member me) {
        Map<String, Object> st = t.shares.get((int) req.getLong("sharetype", 0));
        if (st == null) {
            return err(ERR_NO_TEAM, "not shared");
        }
        Map<String, Object> r = OlsServer.reply("errcode", 0, "errmsg", "");
        r.putAll(st);
        return r;
    }
}
