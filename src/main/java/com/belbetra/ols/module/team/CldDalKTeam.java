/*
 * Keeps the logged-in user's team state in memory: the team list, the team currently joined,
 * member lists per team, and a team key that is also persisted. setTeamList and setMyTeam ignore
 * calls while the user is not logged in. The team-list getters return null when the user is logged
 * out, and getMyTeam does too when the list is not empty. teamLock guards writes to the list and
 * the joined team, and teamMapLock guards the member map, though several readers take no lock.
 * replaceTeamMembers carries userInfo over from the previous member list, so member refreshes
 * without profiles keep them.
 */
package com.belbetra.ols.module.team;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.team.bean.CldKJoinTeam;
import com.belbetra.ols.module.team.bean.CldKTeamMember;
import com.belbetra.ols.module.team.parse.ProtGetMyTeam.ProtTeamData;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldDalKTeam {
    private static CldDalKTeam instance;

    private List<ProtTeamData> myTeamList;
    private CldKJoinTeam myTeam;
    /**
     * Keys are the decimal string of the team id, e.g. team 12 is stored under "12"; -1 is also
     * accepted by replaceTeamMembers.
     */
    private Map<String, List<CldKTeamMember>> teamMap; // 队员列表
    /**
     * teamLock covers myTeamList and myTeam, and teamMapLock covers teamMap; setNickName takes
     * them one after the other, never nested.
     */
    private Object teamLock = new Object();
    private Object teamMapLock = new Object();

    /**
     * In-memory copy of the team key; the getter falls back to the persisted CldKTeamKey setting
     * when this is empty.
     */
    private String cldKTeamKey;

    public static CldDalKTeam getInstance() {
        if (instance == null) {
            synchronized (CldDalKTeam.class) {
                if (instance == null) {
                    instance = new CldDalKTeam();
                }
            }
        }
        return instance;
    }

    private CldDalKTeam() {
        init();
    }

    /**
     * Called from the constructor; unlike uninit it leaves myTeam as it is.
     */
    public void init() {
        teamMap = new HashMap<String, List<CldKTeamMember>>();
        myTeamList = new ArrayList<ProtTeamData>();
    }

    public void uninit() {
        myTeam = null;
        teamMap = new HashMap<String, List<CldKTeamMember>>();
        myTeamList = new ArrayList<ProtTeamData>();
    }

    public String getCldKTeamKey() {
        if (!TextUtils.isEmpty(cldKTeamKey)) {
            return cldKTeamKey;
        } else {
            return CldSetting.getString("CldKTeamKey");
        }
    }

    /**
     * Writes both the memory copy and the persisted setting, so the value survives restarts.
     */
    public void setCldKTeamKey(String cldKTeam) {
        this.cldKTeamKey = cldKTeam;
        CldSetting.put("CldKTeamKey", cldKTeam);
    }

    /**
     * Null while logged out, even if the list still has entries.
     */
    public List<ProtTeamData> getTeamList() {
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            return null;
        }
        return myTeamList;
    }

    /**
     * Linear search by tid; null when the list is empty, the user is logged out or no team
     * matches.
     */
    public ProtTeamData getTeamById(int tid) {
        if (myTeamList == null || myTeamList.size() == 0) {
            return null;
        }
        if (CldKDecoupAPI.getInstance().isLogined()) {
            for (ProtTeamData data : myTeamList) {
                if (data.tid == tid) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * The given list is kept as is, not copied, so later changes by the caller show up here.
     */
    public void setTeamList(List<ProtTeamData> list) {
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            return;
        }
        synchronized (teamLock) {
            myTeamList = list;
        }
    }

    /**
     * Goes through getTeamById, so nothing is removed while logged out.
     */
    void delTeamFromList(int tid) {
        ProtTeamData data = getTeamById(tid);
        if (data != null) {
            myTeamList.remove(data);
        }
    }

    /**
     * activetype 0 marks the active team and stamps the server time into activetime; every other
     * team gets 1, and an id of 0 or less marks all of them 1. E.g. active id 7 with teams 3 and 7
     * gives 7 → 0 with the time and 3 → 1.
     */
    void setActiveIdForList(int activeTeamId) {
        if (myTeamList == null || myTeamList.size() == 0) {
            return;
        }
        if (CldKDecoupAPI.getInstance().isLogined()) {
            synchronized (teamLock) {
                for (ProtTeamData data : myTeamList) {
                    if (activeTeamId > 0) {
                        if (data.tid == activeTeamId) {
                            data.activetype = 0;
                            data.activetime = (int) CldKDeviceAPI.getSvrTime();
                        } else {
                            data.activetype = 1;
                        }
                    } else {
                        data.activetype = 1;
                    }
                }
            }
        }
    }

    /**
     * Returns null only when logged out with a non-empty team list; logged out with an empty list
     * still returns myTeam.
     */
    public CldKJoinTeam getMyTeam() {
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (myTeamList != null && myTeamList.size() > 0) {
                return null;
            }
        }
        return myTeam;
    }

    public void setMyTeam(CldKJoinTeam team) {
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            return;
        }
        synchronized (teamLock) {
            myTeam = team;
        }
    }

    /**
     * Accepts a team id above 0 or exactly -1 with a non-empty list; the stored list is replaced
     * by the given one after mergeTeamList fills its missing userInfo.
     */
    public void replaceTeamMembers(int teamId, List<CldKTeamMember> list) {
        synchronized (teamMapLock) {
            if ((teamId > 0 || teamId == -1) && list.size() > 0) {
                if (teamMap != null) {
                    List<CldKTeamMember> memlist = mergeTeamList(teamId, list);
                    if (teamMap.containsKey("" + teamId)) {
                        teamMap.remove("" + teamId);
                    }
                    teamMap.put("" + teamId, memlist);
                    CldLog.d("ols_team", "relpaceTeamMembers sucess!");
                }
            }
        }
    }

    // list需要添加userInfo
    private List<CldKTeamMember> mergeTeamList(int teamId, List<CldKTeamMember> list) {
        // Called under teamMapLock. For each new member without userInfo, it copies userInfo from
        // the previous member with the same kuid; the input list is changed in place and returned.
        List<CldKTeamMember> templist = teamMap.get("" + teamId);
        for (int i = 0; i < list.size(); i++) {
            CldKTeamMember _mmberinfo = list.get(i);
            if (_mmberinfo.userInfo != null) {
                continue;
            }
            if (templist != null && templist.size() > 0) {
                for (CldKTeamMember _soului : templist) {
                    if (_soului.kuid == _mmberinfo.kuid) {
                        _mmberinfo.userInfo = _soului.userInfo;
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns a new list so callers cannot change the stored one, though the member objects are
     * shared; null for ids of 0 or less (so the -1 entry is never returned here) or for an unknown
     * team.
     */
    public List<CldKTeamMember> getTeamMembers(int teamId) {
        synchronized (teamMapLock) {
            List<CldKTeamMember> list = null;
            if ((teamId > 0) && (teamMap != null)) {
                if (teamMap.containsKey("" + teamId)) {
                    if (teamMap.get("" + teamId) != null) {
                        list = new ArrayList<CldKTeamMember>();
                        list.addAll(teamMap.get("" + teamId));
                    }
                }
            }
            return list;
        }
    }

    /**
     * Removes only one entry with that kuid, the last one, since it scans from the end; the same
     * list is then stored again under the key.
     */
    public void kickOutMember(int teamId, long kuid) {
        synchronized (teamMapLock) {
            if ((teamId > 0) && (teamMap != null) && kuid > 0) {
                if (teamMap.containsKey("" + teamId)) {
                    List<CldKTeamMember> templist = teamMap.get("" + teamId);

                    if (templist != null && templist.size() > 0) {
                        for (int i = templist.size() - 1; i >= 0; i--) {
                            if (templist.get(i) != null && templist.get(i).kuid == kuid) {
                                templist.remove(i);
                                break;
                            }
                        }
                    }
                    if (teamMap.containsKey("" + teamId))
                        teamMap.remove("" + teamId);
                    teamMap.put("" + teamId, templist);
                }
            }
        }
    }

    /**
     * Has effect only when the id matches the joined team.
     */
    public void setMyTeamFlag(int teamId, int flag) {
        synchronized (teamLock) {
            if (teamId > 0 && myTeam != null && teamId == myTeam.tid) {
                myTeam.groupflag = flag;
            }
        }
    }

    /**
     * Sets the nickname on the joined team and on the current user's member entry, found by kuid.
     * If the id is not the joined team or nick is null, it returns before touching the member
     * list.
     */
    public void setNickName(int teamId, String nick) {
        synchronized (teamLock) {
            if (teamId > 0 && nick != null && myTeam != null && teamId == myTeam.tid) {
                myTeam.nickName = nick;
            } else {
                return;
            }
        }
        synchronized (teamMapLock) {
            if (teamMap != null) {
                List<CldKTeamMember> list = teamMap.get("" + teamId);
                if (list == null) {
                    return;
                }
                long kuid = CldKDecoupAPI.getInstance().getKuid();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && kuid == list.get(i).kuid) {
                        list.get(i).nickName = nick;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns "" rather than null when the id is not the current team, or when a team list refresh
     * left its nickname unset.
     */
    public String getNickName(int teamId) {
        // Reads without teamLock.
        if (teamId > 0 && myTeam != null && teamId == myTeam.tid) {
            return myTeam.nickName != null ? myTeam.nickName : "";
        }
        return "";
    }

    /**
     * Returns the stored roomid, which may be null, for the joined team, and "" for any other id.
     */
    public String getRoomId(int teamId) {

        if (teamId > 0 && myTeam != null && teamId == myTeam.tid) {
            return myTeam.roomid;
        }
        return "";
    }

    public void setTeamRoomId(int teamId, String roomId) {
        synchronized (teamLock) {
            if (teamId > 0 && roomId != null && myTeam != null && teamId == myTeam.tid) {
                myTeam.roomid = roomId;
            }
        }

    }

    public String getTeamName(int teamId) {
        if (teamId > 0 && myTeam != null && teamId == myTeam.tid) {
            return myTeam.name;
        }
        return "";

    }

    /**
     * Also renames the matching entry in the team list, so both views agree; getTeamById returns
     * null there when logged out.
     */
    public void setTeamName(int teamId, String name) {
        synchronized (teamLock) {
            if (teamId > 0 && !TextUtils.isEmpty(name) && myTeam != null && teamId == myTeam.tid) {
                myTeam.name = name;
                ProtTeamData teamdata = getTeamById(teamId);
                if (teamdata != null) {
                    teamdata.name = name;
                }
            }
        }
    }

    /**
     * Stores the destination coordinates, name and address only for the joined team.
     */
    public void setTeamPos(int teamId, int x, int y, String destname, String destaddr) {
        synchronized (teamLock) {
            if (teamId > 0 && myTeam != null && teamId == myTeam.tid) {
                myTeam.destx = x;
                myTeam.desty = y;
                myTeam.destaddr = destaddr;
                myTeam.destname = destname;
            }
        }

    }

    /**
     * Takes no lock and accepts any id, including -1; true only when a non-empty member list is
     * stored.
     */
    public boolean hasTeamMebers(int teamId) {
        if (teamMap != null && teamMap.containsKey("" + teamId)) {

            List<CldKTeamMember> templist = teamMap.get("" + teamId);
            if (templist != null && templist.size() > 0) {
                return true;
            }
        }
        return false;
    }

}
