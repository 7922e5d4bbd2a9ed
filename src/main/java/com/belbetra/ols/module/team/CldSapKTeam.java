/*
 * Builds each team request as a parameter map and sends it through CldOlsNetUtils. My team, team
 * info, members, messages and traffic events go by GET; everything else goes by POST,
 * getShareState included. Maps are built in layers: pub() adds the common fields, tid() adds the
 * team id on top, and share() adds share type and destination on top of that. The static keyCode
 * is shared by all requests and stays null until setKeyCode is given the code returned for
 * initKeyCode; requests built before that go out with a null key.
 */
package com.belbetra.ols.module.team;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.team.bean.CldKMobileMsg;
import com.belbetra.ols.module.team.bean.CldKTeamShareParam;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import hmi.packages.HPDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 组队请求组装：地址为 组队服务 + 接口名.php，公共参数为apptype、prover、apiver、duid、kuid、session，
 * 以组队key签名（key未取到时不签名）。
 */
public class CldSapKTeam {

    /**
     * Sent as apiver in every request, the key request included.
     */
    private static final int APIVER = 1;
    /**
     * get() and post() read this at send time, so a new key applies to every later request.
     */
    private static String keyCode;

    /** 组队key */
    public static CldKReturn initKeyCode() {
        // Uses its own map instead of pub(): only apptype and apiver, with no device, user or
        // session fields.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apptype", CldOlsEnv.getInstance().getApptype());
        map.put("apiver", APIVER);
        // Passes null as the key, since this is the request that obtains it.
        return CldOlsNetUtils.getGetParms(map, url("get_code"), null);
    }

    public static void setKeyCode(String code) {
        // Stores the decoded form of the server's code; calling this again replaces it.
        keyCode = CldPubFuction.decodeKey(code);
    }

    public static CldKReturn requestMyTeam() {
        // Takes no team id; pub() alone identifies the caller through kuid and session.
        return get("get_my_team", pub());
    }

    public static CldKReturn requestTeamInfo(int tid) {
        return get("get_team_info", tid(tid));
    }

    public static CldKReturn createTeam(String destname, String destaddr, int destx, int desty, String name,
            String nickname, int type, int exptime, int limituser, int joinflag, int inviteflag, String remark,
            String roomid, String openid, int createmode, int groupflag) {
        // destx to inviteflag are put directly and so are always sent; the strings, createmode and
        // groupflag go through the CldSapParser helpers.
        Map<String, Object> map = pub();
        CldSapParser.putStringToMap(map, "destname", destname);
        CldSapParser.putStringToMap(map, "destaddr", destaddr);
        map.put("destx", destx);
        map.put("desty", desty);
        CldSapParser.putStringToMap(map, "name", name);
        CldSapParser.putStringToMap(map, "nickname", nickname);
        map.put("type", type);
        map.put("exptime", exptime);
        map.put("limituser", limituser);
        map.put("joinflag", joinflag);
        map.put("inviteflag", inviteflag);
        CldSapParser.putStringToMap(map, "remark", remark);
        CldSapParser.putStringToMap(map, "roomid", roomid);
        CldSapParser.putStringToMap(map, "openid", openid);
        CldSapParser.putIntToMap(map, "createmode", createmode);
        CldSapParser.putIntToMap(map, "groupflag", groupflag);
        return post("create_team", map);
    }

    public static CldKReturn inviteTeam(int tid, long kuid, String remark) {
        // Builds on pub() and adds tid itself. The invitee goes under invitekuid, so it does not
        // overwrite the caller's kuid from pub().
        Map<String, Object> map = pub();
        map.put("tid", tid);
        map.put("invitekuid", kuid);
        CldSapParser.putStringToMap(map, "remark", remark);
        return post("invite_team", map);
    }

    public static CldKReturn joinTeam(int tid, String nickname, String remark, String openid) {
        Map<String, Object> map = pub();
        map.put("tid", tid);
        CldSapParser.putStringToMap(map, "nickname", nickname);
        CldSapParser.putStringToMap(map, "remark", remark);
        CldSapParser.putStringToMap(map, "openid", openid);
        return post("join_team", map);
    }

    public static CldKReturn quitTeam(int tid) {
        return post("quit_team", tid(tid));
    }

    public static CldKReturn kickOutTeamMember(int tid, long kuid) {
        // memberkuid names the member to remove, while kuid from pub() still names the caller.
        Map<String, Object> map = tid(tid);
        map.put("memberkuid", kuid);
        return post("kick_out_team_member", map);
    }

    public static CldKReturn dissolveTeam(int tid) {
        return post("dissolve_team", tid(tid));
    }

    public static CldKReturn dissolveTeamByExp(int tid) {
        // Same parameters as dissolveTeam, sent to its own endpoint.
        return post("dissolve_team_by_exp", tid(tid));
    }

    /** queryflag 1 队员信息，2 仅位置 */
    public static CldKReturn requestTeamMembers(int tid, int queryflag) {
        Map<String, Object> map = tid(tid);
        // queryflag is put as given; values other than 1 and 2 are not checked here.
        map.put("queryflag", queryflag);
        return get("get_team_members", map);
    }

    public static CldKReturn updateTeam(int tid, String destname, String destaddr, int destx, int desty, String name,
            int exptime, int limituser, int joinflag, int inviteflag, String remark) {
        // Unlike createTeam, every int here also goes through putIntToMap.
        Map<String, Object> map = tid(tid);
        CldSapParser.putStringToMap(map, "destname", destname);
        CldSapParser.putStringToMap(map, "destaddr", destaddr);
        CldSapParser.putIntToMap(map, "destx", destx);
        CldSapParser.putIntToMap(map, "desty", desty);
        CldSapParser.putStringToMap(map, "name", name);
        CldSapParser.putIntToMap(map, "exptime", exptime);
        CldSapParser.putIntToMap(map, "limituser", limituser);
        CldSapParser.putIntToMap(map, "joinflag", joinflag);
        CldSapParser.putIntToMap(map, "inviteflag", inviteflag);
        CldSapParser.putStringToMap(map, "remark", remark);
        return post("update_team", map);
    }

    public static CldKReturn updateTeamName(int tid, String name) {
        // Shares update_team with updateTeam and updateTeamDest, sending only name beside the
        // common fields.
        Map<String, Object> map = tid(tid);
        map.put("name", name);
        return post("update_team", map);
    }

    public static CldKReturn updateTeamDest(int tid, String destname, int destx, int desty, String destaddr) {
        Map<String, Object> map = tid(tid);
        // destname and the coordinates are put directly; only destaddr goes through
        // putStringToMap.
        map.put("destname", destname);
        map.put("destx", destx);
        map.put("desty", desty);
        CldSapParser.putStringToMap(map, "destaddr", destaddr);
        return post("update_team", map);
    }

    public static CldKReturn updateTeamRoomId(int tid, String roomid) {
        Map<String, Object> map = tid(tid);
        map.put("roomid", roomid);
        return post("update_team_roomid", map);
    }

    public static CldKReturn setNickName(int tid, String nickname) {
        Map<String, Object> map = tid(tid);
        map.put("nickname", nickname);
        return post("set_nickname", map);
    }

    /** 上报本机当前位置 */
    public static CldKReturn updatePos(int tid, long duid) {
        Map<String, Object> map = tid(tid);
        // pub() already put this device's duid; this put replaces it with the caller's value.
        map.put("duid", duid);
        HPDefine.HPWPoint pt = CldLocator.getLocationPosition();
        // Without a location fix the request still goes out, just without x and y.
        if (pt != null) {
            map.put("x", pt.x);
            map.put("y", pt.y);
        }
        // locationtime comes from CldKDeviceAPI.getSvrTime at call time, not from the fix.
        map.put("locationtime", CldKDeviceAPI.getSvrTime());
        map.put("devicetype", CldOlsEnv.getInstance().getPosDeviceType());
        return post("update_pos", map);
    }

    /** msgid之后的消息，至多count条 */
    public static CldKReturn recTeamMessage(int tid, long msgId, int count) {
        Map<String, Object> map = tid(tid);
        // e.g. msgId 40 and count 20 ask for at most 20 messages after 40.
        map.put("msgid", msgId);
        map.put("count", count);
        return get("rec_team_message", map);
    }

    /** activetype 0 激活，1 取消激活 */
    public static CldKReturn setTeamActive(int tid, int activetype) {
        Map<String, Object> map = tid(tid);
        map.put("activetype", activetype);
        return post("set_team_active", map);
    }

    public static CldKReturn updateOpenId(int tid, int openflag, int groupflag) {
        Map<String, Object> map = tid(tid);
        map.put("openflag", openflag);
        map.put("groupflag", groupflag);
        return post("update_openid", map);
    }

    public static CldKReturn returnTeam(int tid, int... control) {
        Map<String, Object> map = tid(tid);
        // Only the first extra value is sent; with none, control is left out, and any further
        // values are ignored.
        if (control != null && control.length > 0) {
            map.put("control", control[0]);
        }
        return post("return_team", map);
    }

    public static CldKReturn tripShare(CldKTeamShareParam param) {
        // param must be non-null; only its tid, sharetype, destx, desty and destname are read.
        return post("trip_share", share(param.tid, param.sharetype, param.destx, param.desty, param.destname));
    }

    public static CldKReturn sendShareHeart(int tid, int sharetype, int tripstatus, int destx, int desty,
            long planArriveTime, String destname) {
        Map<String, Object> map = share(tid, sharetype, destx, desty, destname);
        // Adds trip status and planned arrival, here a long, to the share() fields.
        map.put("tripstatus", tripstatus);
        map.put("planarrivetime", planArriveTime);
        return post("send_share_heart", map);
    }

    public static CldKReturn sendMobileMsg(CldKMobileMsg msg) {
        Map<String, Object> map = tid(msg.tid);
        // mobile is put directly; content goes through putStringToMap.
        map.put("mobile", msg.mobile);
        CldSapParser.putStringToMap(map, "content", msg.content);
        return post("send_mobile_msg", map);
    }

    public static CldKReturn getShareState(int tid, int sharetype) {
        Map<String, Object> map = tid(tid);
        // This read is sent by POST, unlike the other reads here.
        map.put("sharetype", sharetype);
        return post("get_share_state", map);
    }

    public static CldKReturn shareTrip(int tid, int sharetype, int startX, int startY, int destX, int destY,
            int planArriveTime, String destname, String destaddr, String remark, String sharephonenum) {
        // Builds on share(). The start point and planned arrival, here an int, are always put; the
        // optional strings go through putStringToMap.
        Map<String, Object> map = share(tid, sharetype, destX, destY, destname);
        map.put("startx", startX);
        map.put("starty", startY);
        map.put("planarrivetime", planArriveTime);
        CldSapParser.putStringToMap(map, "destaddr", destaddr);
        CldSapParser.putStringToMap(map, "remark", remark);
        CldSapParser.putStringToMap(map, "sharephonenum", sharephonenum);
        return post("share_trip", map);
    }

    public static CldKReturn getTrafficEventMsg(int tid) {
        return get("get_traffic_event_msg", tid(tid));
    }

    private static String url(String name) {
        // Joins base, name and .php; e.g. get_team_info becomes base + "get_team_info.php". The
        // base is fetched on each call.
        return CldDalKConfig.getNaviSvrTeam() + name + ".php";
    }

    private static Map<String, Object> pub() {
        // A new map per request, so no parameter carries over between calls.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apptype", CldOlsEnv.getInstance().getApptype());
        map.put("prover", CldOlsEnv.getInstance().getProver());
        map.put("apiver", APIVER);
        map.put("duid", CldKDeviceAPI.getDuid());
        map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
        // Only session goes through putStringToMap; the other common fields are put directly.
        CldSapParser.putStringToMap(map, "session", CldKDecoupAPI.getInstance().getSession());
        return map;
    }

    private static Map<String, Object> tid(int tid) {
        Map<String, Object> map = pub();
        // Every team-scoped request starts here, so tid sits beside all the pub() fields.
        map.put("tid", tid);
        return map;
    }

    /** 行程分享的共同参数：队伍、分享类型与终点 */
    private static Map<String, Object> share(int tid, int sharetype, int destx, int desty, String destname) {
        Map<String, Object> map = tid(tid);
        map.put("sharetype", sharetype);
        map.put("destx", destx);
        map.put("desty", desty);
        CldSapParser.putStringToMap(map, "destname", destname);
        return map;
    }

    private static CldKReturn get(String name, Map<String, Object> map) {
        // Same map, URL and key as post(), but sent through getGetParms.
        return CldOlsNetUtils.getGetParms(map, url(name), keyCode);
    }

    private static CldKReturn post(String name, Map<String, Object> map) {
        return CldOlsNetUtils.getPostParms(map, url(name), keyCode);
    }
}
