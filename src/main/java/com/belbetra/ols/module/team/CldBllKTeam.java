package com.belbetra.ols.module.team;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.location.CldLocationManager;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI.ICldKGetUIsListener;
import com.belbetra.ols.env.decoup.bean.CldKuidUserInfoKV;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.CldBllKAccount;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.account.bean.CldUpdateUserInfoParm;
import com.belbetra.ols.module.team.CldKTeamAPI.ICldKShareTripListener;
import com.belbetra.ols.module.team.CldKTeamAPI.ICldKTeamShareStateListener;
import com.belbetra.ols.module.team.CldKTeamAPI.ICldTrafficEventMsg;
import com.belbetra.ols.module.team.CldKTeamAPI.IUpdateTeamRoomidListener;
import com.belbetra.ols.module.team.bean.CldKCreateTeamParm;
import com.belbetra.ols.module.team.bean.CldKJoinTeam;
import com.belbetra.ols.module.team.bean.CldKJoinTeamParm;
import com.belbetra.ols.module.team.bean.CldKMobileMsg;
import com.belbetra.ols.module.team.bean.CldKTeamInfo;
import com.belbetra.ols.module.team.bean.CldKTeamMember;
import com.belbetra.ols.module.team.bean.CldKTeamMemberPos;
import com.belbetra.ols.module.team.bean.CldKTeamMemberUserInfo;
import com.belbetra.ols.module.team.bean.CldKTeamMessage;
import com.belbetra.ols.module.team.bean.CldKTeamShareParam;
import com.belbetra.ols.module.team.bean.CldKUpdateTeamParm;
import com.belbetra.ols.module.team.parse.ProtCreateTeam;
import com.belbetra.ols.module.team.parse.ProtGetMyTeam;
import com.belbetra.ols.module.team.parse.ProtGetMyTeam.ProtTeamData;
import com.belbetra.ols.module.team.parse.ProtGetTeamInfo;
import com.belbetra.ols.module.team.parse.ProtGetTeamMembersInfo;
import com.belbetra.ols.module.team.parse.ProtGetTeamMembersInfo.ProtTeamMember;
import com.belbetra.ols.module.team.parse.ProtJoinTeam;
import com.belbetra.ols.module.team.parse.ProtRecTeamMessage;
import com.belbetra.ols.module.team.parse.ProtTeamShareState;
import com.belbetra.ols.module.team.parse.ProtTrafficEventMsg;
import com.belbetra.ols.module.team.parse.ProtUpdateTeam;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtKeyCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton with no team state of its own beyond the key-fetch flag; everything
 * cached goes through CldDalKTeam. Every method reports back through a listener rather than a
 * return value, and every listener argument may be null, in which case the result is simply
 * dropped after the cache has been updated.
 */
public class CldBllKTeam {
    /**
     * Created lazily by getInstance on first use and never replaced afterwards.
     */
    private static CldBllKTeam              instance;
    /**
     * Log tag for most messages here; a few handlers log under their own tags instead.
     */
    private static final String             TAG = "ols_team";

    /**
     * True while a key-fetch loop is running. initKey sets it while holding the class lock, and
     * the worker thread clears it when the loop ends; volatile makes that clear visible to the
     * next caller of initKey on another thread.
     */
    private volatile boolean isRequestKey = false;

    private CldBllKTeam() {
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static CldBllKTeam getInstance() {
        if (instance == null) {
            synchronized (CldBllKTeam.class) {
                if (instance == null) {
                    instance = new CldBllKTeam();
                }
            }
        }
        return instance;
    }

    /**
     * 获取组队key
     */
    public synchronized void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {

        // If a loop is already running, this call returns at once and its listener is never
        // called; only the listener passed to the call that started the loop gets onInitReslut.
        // errCodeFix relies on this to avoid starting a second loop.
        if (isRequestKey) {
            return;
        }
        isRequestKey = true;

        // The loop below blocks on sleeps and on a synchronous HTTP get, so it runs on the shared
        // pool thread and initKey itself returns immediately.
        CldOlsThreadPool.submit(new Runnable() {

            @Override
            public void run() {

                CldKReturn ckr;
                // A key already in the store skips the loop entirely: it is handed straight to
                // CldSapKTeam and the listener is told, with no network call.
                String keyCode = CldDalKTeam.getInstance().getCldKTeamKey();
                // 初始化key timeSleep
                int timeSleep = 5;
                // There is no retry limit; the thread keeps trying until a non-empty key is
                // obtained.
                while (TextUtils.isEmpty(keyCode)) {
                    // While offline the loop polls every 3 seconds and does not touch timeSleep,
                    // so backoff only grows after real failed requests.
                    if (!CldPhoneNet.isNetConnected()) {
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e) {

                        }
                        continue;
                    }
                    ckr = CldSapKTeam.initKeyCode();
                    // Synchronous call; the reply string is parsed right here rather than in a
                    // callback.
                    String jsonRlt = CldHttpClient.get(ckr.url);

                    // parseJson fills ckr.errCode and ckr.errMsg as a side effect, which is why
                    // they are logged and passed to handleErr right after.
                    ProtKeyCode prot = CldSapParser.parseJson(jsonRlt, ProtKeyCode.class, ckr);
                    CldLog.d(TAG, ckr.errCode + "_initKteamKey");
                    CldLog.d(TAG, ckr.errMsg + "_initKteamKey");
                    CldOlsErrManager.handleErr(ckr, null);

                    // A key is accepted only when parsing produced an object, the error code is 0
                    // and the code string is non-empty; it is saved in CldDalKTeam so later
                    // initKey calls and restarts skip the network.
                    if (prot != null && ckr.errCode == 0 && !TextUtils.isEmpty(prot.code)) {
                        keyCode = prot.code;
                        CldDalKTeam.getInstance().setCldKTeamKey(keyCode);
                        break;
                    } else {
                        // Waits timeSleep seconds in one-second steps; an interrupt ends this wait
                        // early, but the outer loop still goes on to the next attempt.
                        int timeout = 0;
                        while (timeout < timeSleep) {
                            try {
                                Thread.sleep(1000);
                                timeout++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }

                    }

                    // Backoff grows by 5 seconds per failure and caps at 30: the waits run 5, 10,
                    // 15, 20, 25, 30, then 30 on every later failure.
                    timeSleep = timeSleep < 30 ? timeSleep + 5 : 30;
                }

                // Reached both after a fresh fetch and when the stored key was already present.
                CldSapKTeam.setKeyCode(keyCode);
                // Cleared before the listener runs, so a listener that calls initKey again can
                // start a new loop instead of being ignored.
                isRequestKey = false;
                if (listener != null) {
                    listener.onInitReslut();
                }
            }
        });

    }

    /**
     * 获取我的全部teamList求情
     */
    public void requestMyTeamList(ICldKTeamListListener listener) {
        // Loads the user's whole team list. Only teams of type 1 or 4 that are not expired are
        // kept; expired ones of those types are sent for dissolution; and if a kept team has
        // activetype 0, its details are fetched and stored as my team before the callback. It
        // fails early with 20001 when not logged in and with ERR_NET when offline.
        final ICldKTeamListListener callback = listener;

        // Collects the parsed error code and message; the success path and the transport-error
        // path both read it.
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetMyTeamList(20001, null);
            }
            return;
        }
        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetMyTeamList(CldOlsErrManager.ERR_NET, null);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.requestMyTeam();
        CldHttpClient.get(ckr.url, ProtGetMyTeam.class, new ICldResponse<ProtGetMyTeam>() {
            @Override
            public void onResponse(ProtGetMyTeam response) {

                // parseObject copies the reply's error data into errRes, and errCodeFix then uses
                // that code to decide whether to refresh the key or the session, whatever the team
                // result turns out to be.
                CldSapParser.parseObject(response, ProtGetMyTeam.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_requestMyTeam");
                CldLog.d(TAG, errRes.errMsg + "_requestMyTeam");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);

                if (response != null) {
                    if (response.errcode == 0) {
                        if (response.data != null) {
                            List<ProtTeamData> lst = new ArrayList<ProtTeamData>();
                            // Zero means no active team was seen. If several kept teams have
                            // activetype 0, the last one in reply order wins.
                            int activeTid = 0;
                            for (int i = 0; i < response.data.size(); i++) {
                                ProtTeamData tmpData = response.data.get(i);
                                // Teams of any other type are dropped silently: they are neither
                                // listed nor dissolved.
                                if (tmpData != null && (tmpData.teamtype == 1 || tmpData.teamtype == 4)) {
                                    if (tmpData.expirestatus == 0) {
                                        lst.add(tmpData);
                                        if (tmpData.activetype == 0) {

                                            activeTid = tmpData.tid;
                                        }
                                    } else {
                                        // Expired teams are left out of the list and dissolved
                                        // fire-and-forget; the outcome is only logged and does not
                                        // delay or change the callback.
                                        final ProtTeamData temp = tmpData;
                                        dissolveTeamByExp(tmpData.tid, new ICldResultListener() {

                                            @Override
                                            public void onGetResult(int errCode) {
                                                if (errCode == 0) {
                                                    CldLog.d(TAG, "dissolveTeamByExp tid=" + temp.tid);
                                                }
                                            }

                                        });
                                    }
                                }
                            }
                            // Stored before branching so the nested requestTeamInfo callback can
                            // look the active team up in the list with getTeamById.
                            CldDalKTeam.getInstance().setTeamList(lst);
                            if (lst.size() > 0) {
                                // Kept teams exist but none is active, so any earlier my team is
                                // cleared and the list is reported with code 0.
                                if (activeTid == 0) {
                                    CldDalKTeam.getInstance().setMyTeam(null);
                                    if (callback != null) {
                                        callback.onGetMyTeamList(0, lst);
                                    }
                                } else {
                                    final List<ProtTeamData> fLst = lst;
                                    // The caller's callback waits for this second request. If it
                                    // fails, my team is left as it was, yet the list is still
                                    // reported with code 0.
                                    requestTeamInfo(activeTid, new ICldKGetTeamInfoListener() {
                                        @Override
                                        public void onGetTeamInfo(int errCode, CldKTeamInfo teamInfo) {
                                            if (errCode == 0) {
                                                CldKJoinTeam myTeam = new CldKJoinTeam(teamInfo);
                                                myTeam.tid = teamInfo.tid;
                                                myTeam.name = teamInfo.name;
                                                myTeam.teamtype = teamInfo.teamtype;
                                                myTeam.groupflag = teamInfo.groupflag;
                                                // CldKTeamInfo does not carry the member's role type
                                                // and join time, so they come from the cached list
                                                // entry; if the entry is missing they keep their
                                                // defaults.
                                                ProtTeamData temp = CldDalKTeam.getInstance().getTeamById(teamInfo.tid);
                                                if (temp != null) {
                                                    myTeam.type = temp.type;
                                                    myTeam.jointime = temp.jointime;
                                                }
                                                CldDalKTeam.getInstance().setMyTeam(myTeam);
                                            }

                                            if (callback != null) {
                                                callback.onGetMyTeamList(0, fLst);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Everything was filtered out. For example, a reply with one team
                                // of type 2 and one expired team of type 1 leaves lst empty, so
                                // the cache is cleared and 24001 is reported.
                                CldDalKTeam.getInstance().setTeamList(null);
                                CldDalKTeam.getInstance().setMyTeam(null);
                                if (callback != null) {
                                    callback.onGetMyTeamList(24001, null);
                                }
                            }
                        } else {
                            // A null data array is treated like an empty list: cache cleared,
                            // 24001 reported.
                            CldDalKTeam.getInstance().setTeamList(null);
                            CldDalKTeam.getInstance().setMyTeam(null);
                            if (callback != null) {
                                callback.onGetMyTeamList(24001, null);
                            }
                        }
                    } else {
                        // A server-side error reports errRes.errCode, the code recovered by the
                        // parser, not the raw field on the reply.
                        if (callback != null) {
                            callback.onGetMyTeamList(errRes.errCode, null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onGetMyTeamList(CldOlsErrManager.ERR_PARSE, null);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            // Transport failure: handlerException turns the VolleyError into a code in errRes; the
            // cached list and my team are left untouched.
            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetMyTeamList(errRes.errCode, null);
                }
            }
        });

    }

    /**
     * 登录时，获取我的team
     */
    public void requestMyTeam(ICldKTeamInitlistener listener) {
        // Entry point used at login. It first refreshes the list through requestJoinTeamFromSvr,
        // which already stores a basic my team, and then fetches full team info to replace it with
        // a richer object. Error codes from the first step are passed through unchanged.
        final ICldKTeamInitlistener callback = listener;
        requestJoinTeamFromSvr(new ICldKTeamInitlistener() {

            @Override
            public void onGetMyTeamInfo(int errCode, final CldKJoinTeam teamInfo) {

                if (errCode == 0) {
                    if (teamInfo != null) {
                        // A team entry with no usable id is reported as 10005 and no info request
                        // is made.
                        if (teamInfo.tid <= 0) {
                            if (callback != null) {
                                callback.onGetMyTeamInfo(10005, null);
                            }
                            return;
                        }
                        requestTeamInfo(teamInfo.tid, new ICldKGetTeamInfoListener() {
                            @Override
                            public void onGetTeamInfo(int errCode, CldKTeamInfo teamInfo1) {
                                if (errCode == 0 && teamInfo1 != null) {
                                    // The new object takes the server's team details, then
                                    // overwrites tid, name, teamtype, type and jointime with the
                                    // values from the list entry of the first step.
                                    CldKJoinTeam myTeam = new CldKJoinTeam(teamInfo1);
                                    myTeam.tid = teamInfo.tid;
                                    myTeam.name = teamInfo.name;
                                    myTeam.teamtype = teamInfo.teamtype;
                                    myTeam.type = teamInfo.type;
                                    myTeam.jointime = teamInfo.jointime;
                                    CldDalKTeam.getInstance().setMyTeam(myTeam);
                                    if (callback != null) {
                                        // The callback gets the object read back from CldDalKTeam,
                                        // which is the one just stored.
                                        callback.onGetMyTeamInfo(0, CldDalKTeam.getInstance().getMyTeam());
                                    }
                                } else {
                                    CldLog.d(TAG, "get My TeamInfo failed!");
                                    // requestTeamInfo as shown always passes null info with a
                                    // nonzero code, so its own code (for example ERR_NET) is
                                    // replaced by 10005 here.
                                    if (teamInfo1 == null) {
                                        if (callback != null) {
                                            callback.onGetMyTeamInfo(10005, null);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onGetMyTeamInfo(errCode, null);
                                        }
                                    }
                                }
                            }
                        });

                    } else {
                        if (callback != null) {
                            callback.onGetMyTeamInfo(10005, null);
                        }
                    }
                } else {
                    // 24001 and 24002 only change the log text; all nonzero codes reach the
                    // callback unchanged.
                    if (errCode == 24001) {
                        CldLog.d(TAG, "has not join Team!");
                    } else if (errCode == 24002) {
                        CldLog.d(TAG, "Team has expired!");
                    } else {
                        CldLog.d(TAG, "get My Team failed!");
                    }
                    if (callback != null) {
                        callback.onGetMyTeamInfo(errCode, null);
                    }
                }
            }
        });
    }

    /**
     * 获取我的所有组队最新数据 并更新
     * 
     */
    private void requestJoinTeamFromSvr(ICldKTeamInitlistener listener) {
        // Same server request as requestMyTeamList, but it builds my team directly from the list
        // entry whose activetype is 0, with no second request, and reports that team instead of
        // the list.
        final ICldKTeamInitlistener callback = listener;

        final CldKReturn errRes = new CldKReturn();
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetMyTeamInfo(20001, null);
            }
            return;
        }
        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetMyTeamInfo(CldOlsErrManager.ERR_NET, null);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.requestMyTeam();
        CldHttpClient.get(ckr.url, ProtGetMyTeam.class, new ICldResponse<ProtGetMyTeam>() {
            @Override
            public void onResponse(ProtGetMyTeam response) {

                CldSapParser.parseObject(response, ProtGetMyTeam.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_requestMyTeam");
                CldLog.d(TAG, errRes.errMsg + "_requestMyTeam");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);

                if (response != null) {
                    if (response.errcode == 0) {
                        if (response.data != null) {
                            List<ProtTeamData> lst = new ArrayList<ProtTeamData>();
                            // Set when any kept team is active. setMyTeam is called for each
                            // active entry in turn, so the last one wins.
                            boolean hasMyTeam = false;
                            for (int i = 0; i < response.data.size(); i++) {
                                ProtTeamData tmpData = response.data.get(i);
                                if (tmpData != null && (tmpData.teamtype == 1 || tmpData.teamtype == 4)) {
                                    if (tmpData.expirestatus == 0) {
                                        // The team copy carries limit, member count, activity time
                                        // and room id from the list, none of which
                                        // requestMyTeamList stores on my team.
                                        CldKJoinTeam myTeam = new CldKJoinTeam();
                                        myTeam.tid = tmpData.tid;
                                        myTeam.name = tmpData.name;
                                        myTeam.teamtype = tmpData.teamtype;
                                        myTeam.type = tmpData.type;
                                        myTeam.jointime = tmpData.jointime;
                                        myTeam.limituser = tmpData.limituser;
                                        myTeam.usercount = tmpData.usercount;
                                        myTeam.activetime = tmpData.activetime;
                                        myTeam.roomid = tmpData.roomid;
                                        if (tmpData.activetype == 0) {
                                            CldDalKTeam.getInstance().setMyTeam(myTeam);
                                            hasMyTeam = true;
                                        }
                                        lst.add(tmpData);
                                    } else {
                                        final ProtTeamData temp = tmpData;
                                        dissolveTeamByExp(tmpData.tid, new ICldResultListener() {

                                            @Override
                                            public void onGetResult(int errCode) {
                                                if (errCode == 0) {
                                                    CldLog.d(TAG, "dissolveTeamByExp tid=" + temp.tid);
                                                }
                                            }

                                        });
                                    }
                                }
                            }

                            // Stored first; when nothing was kept it is replaced by null just
                            // below, so readers see null rather than an empty list.
                            CldDalKTeam.getInstance().setTeamList(lst);
                            if (hasMyTeam) {
                                if (callback != null) {
                                    callback.onGetMyTeamInfo(0, CldDalKTeam.getInstance().getMyTeam());
                                }
                            } else {
                                // No active team: my team is cleared, and the code tells the two
                                // cases apart. For example, three valid teams with none active
                                // give 26001, while zero valid teams give 24001.
                                CldDalKTeam.getInstance().setMyTeam(null);
                                if (lst.size() == 0) {
                                    CldDalKTeam.getInstance().setTeamList(null);
                                }
                                if (callback != null) {
                                    callback.onGetMyTeamInfo(lst.size() > 0 ? 26001 : 24001, null);
                                }
                            }

                        } else {
                            // A null data array: cache cleared and 24001, the same as an empty
                            // result.
                            CldDalKTeam.getInstance().setTeamList(null);
                            CldDalKTeam.getInstance().setMyTeam(null);
                            if (callback != null) {
                                callback.onGetMyTeamInfo(24001, null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetMyTeamInfo(errRes.errCode, null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onGetMyTeamInfo(CldOlsErrManager.ERR_PARSE, null);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetMyTeamInfo(errRes.errCode, null);
                }
            }
        });

    }

    /**
     * 获取tid队伍信息
     */
    public void requestTeamInfo(final int tid, ICldKGetTeamInfoListener listener) {
        // Fetches one team's details by id and converts the reply with protParse. On success it
        // only hands the result to the callback; it does not write anything to the cache.
        final ICldKGetTeamInfoListener callback = listener;

        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetTeamInfo(20001, null);
            }
            return;
        }
        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetTeamInfo(CldOlsErrManager.ERR_NET, null);
            }
            return;
        }
        final CldKReturn ckr = CldSapKTeam.requestTeamInfo(tid);
        CldHttpClient.get(ckr.url, ProtGetTeamInfo.class, new ICldResponse<ProtGetTeamInfo>() {
            @Override
            public void onResponse(ProtGetTeamInfo response) {

                CldSapParser.parseObject(response, ProtGetTeamInfo.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_requestTeamInfo");
                CldLog.d(TAG, errRes.errMsg + "_requestTeamInfo");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);

                if (response != null) {
                    if (response.errcode == 0) {
                        // The reply must echo the requested id; a reply for any other team is
                        // reported as 10100 with no info.
                        if (response.tid == tid) {
                            CldKTeamInfo teamInfo = new CldKTeamInfo();
                            response.protParse(teamInfo);
                            if (callback != null) {
                                callback.onGetTeamInfo(0, teamInfo);
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetTeamInfo(10100, null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetTeamInfo(errRes.errCode, null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onGetTeamInfo(CldOlsErrManager.ERR_PARSE, null);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetTeamInfo(errRes.errCode, null);
                }
            }
        });
    }

    /**
     * 创建组队
     */
    public void createTeam(final CldKCreateTeamParm parm, ICldKCreateTeamListener listener) {
        // Validates the request, sends it through createTeamToSvr, and on success stores a
        // provisional my team, starts a list refresh and updates the user's profile before passing
        // the server result on to the caller.
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (listener != null) {
                // The not-logged-in case passes an empty team name, while the null-parameter case
                // below passes null; the other values are -1.
                listener.onCreateTeam(20001, -1, -1, "", -1);
            }
            return;
        }
        if (parm == null) {
            CldLog.e(TAG, "createTeam parm is null!");
            if (listener != null) {
                listener.onCreateTeam(10100, -1, -1, null, -1);
            }
            return;
        }

        final ICldKCreateTeamListener callback = listener;

        createTeamToSvr(parm.destname, parm.destaddr, parm.destx, parm.desty, parm.name, parm.nickname, parm.getType(),
                parm.getExptime(), parm.getLimituser(), parm.getJoinflag(), parm.getInviteflag(), parm.remark,
                parm.roomid, parm.openid, parm.createmode, parm.groupflag, new ICldKCreateTeamListener() {

                    @Override
                    public void onCreateTeam(int errCode, final int tid, int existTid, String existTeamName,
                            int existTeamRule) {
                        if (errCode == 0) {

                            // Stored right away so the new team is visible before the list refresh
                            // returns; that refresh may later replace it with the server's
                            // version.
                            CldKJoinTeam myTeam = new CldKJoinTeam();
                            myTeam.tid = tid;
                            if (TextUtils.isEmpty(parm.name)) {
                                // With no name given, the id becomes the name: tid 1234 gives
                                // "1234".
                                myTeam.name = tid + "";
                            } else {
                                myTeam.name = parm.name;
                            }

                            // A creator's team is recorded with teamtype 1 and type 1, and its
                            // join time is taken from the server clock rather than the device
                            // clock.
                            myTeam.teamtype = 1;
                            myTeam.type = 1;
                            myTeam.jointime = CldKDeviceAPI.getSvrTime();
                            myTeam.nickName = parm.nickname;
                            myTeam.destname = parm.destname;
                            myTeam.destx = parm.destx;
                            myTeam.desty = parm.desty;
                            myTeam.destname = parm.destname;
                            CldDalKTeam.getInstance().setMyTeam(myTeam);

                            // The refresh runs in parallel with the callback below, so the caller
                            // may be told of success before the list, nickname and flags are
                            // updated. The nickname and group flags are recorded only if the
                            // refresh succeeds.
                            requestMyTeamList(new ICldKTeamListListener() {

                                @Override
                                public void onGetMyTeamList(int errCode, List<ProtTeamData> teamlist) {
                                    if (errCode == 0) {
                                        // The nickname is keyed by the new team's id, while
                                        // setMyTeamFlag is applied to every team in the refreshed
                                        // list.
                                        CldDalKTeam.getInstance().setNickName(tid, parm.nickname);
                                        for (ProtTeamData temp : teamlist) {
                                            CldDalKTeam.getInstance().setMyTeamFlag(temp.tid, temp.groupflag);
                                        }
                                    }
                                }
                            });
                            // Photo and vehicle fields from the create parameters are pushed to
                            // the account with no listener, so their outcome never affects this
                            // result.
                            CldUpdateUserInfoParm userParm = new CldUpdateUserInfoParm();
                            userParm.photoData = parm.userPhoto;
                            userParm.customVehicleNum = parm.customVehicleNum;
                            userParm.customVehicleType = parm.customVehicleType;
                            CldKAccountAPI.getInstance().updateUserInfo(userParm, null);
                        }
                        // Called for success and failure alike, with the server's values
                        // unchanged, including the conflicting team's details in the 1011 case.
                        if (callback != null) {
                            callback.onCreateTeam(errCode, tid, existTid, existTeamName, existTeamRule);
                        }
                    }
                });
    }

    /**
     * Short form that fills room id and open id with null and create mode and group flag with -1
     * before calling the full form.
     */
    private void createTeamToSvr(String destname, String destaddr, int destx, int desty, String name, String nickname,
            int type, int exptime, int limituser, int joinflag, int inviteflag, String remark,
            ICldKCreateTeamListener listener) {
        createTeamToSvr(destname, destaddr, destx, desty, name, nickname, type, exptime, limituser, joinflag,
                inviteflag, remark, null, null, -1, -1, listener);
    }

    /**
     * 创建组队
     */
    private void createTeamToSvr(String destname, String destaddr, int destx, int desty, String name, String nickname,
            int type, int exptime, int limituser, int joinflag, int inviteflag, String remark, String roomid,
            String openid, int createmode, int groupflag, ICldKCreateTeamListener listener) {
        // Posts the create request and reduces the reply to onCreateTeam. The tid is passed only
        // on success, and the existing team's id, name and type only for error 1011.
        final ICldKCreateTeamListener callback = listener;

        final CldKReturn errRes = new CldKReturn();
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onCreateTeam(20001, -1, -1, null, -1);
            }
            return;
        }

        // A destination is sent only when both coordinates are positive; otherwise both become -1.
        // For example (0, 500) is sent as (-1, -1).
        if (destx <= 0 || desty <= 0) {
            destx = -1;
            desty = -1;
        }
        final CldKReturn ckr = CldSapKTeam.createTeam(destname, destaddr, destx, desty, name, nickname, type, exptime,
                limituser, joinflag, inviteflag, remark, roomid, openid, createmode, groupflag);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtCreateTeam.class, false, new ICldResponse<ProtCreateTeam>() {

            @Override
            public void onResponse(ProtCreateTeam response) {
                CldSapParser.parseObject(response, ProtCreateTeam.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_createTeam");
                CldLog.d(TAG, errRes.errMsg + "_createTeam");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);

                if (response != null) {
                    if (response.errcode == 0) {
                        // A reply with code 0 but no positive tid is not treated as success; it is
                        // reported as 10005.
                        if (response.tid > 0) {
                            if (callback != null) {
                                callback.onCreateTeam(errRes.errCode, response.tid, -1, null, -1);
                            }
                        } else {
                            if (callback != null) {
                                callback.onCreateTeam(10005, -1, -1, null, -1);
                            }
                        }
                    } else if (errRes.errCode == 1011) {
                        // Only the first entry of existsdata is reported; a missing or null first
                        // entry turns the conflict into 10005.
                        if (response.existsdata != null && response.existsdata.size() > 0
                                && response.existsdata.get(0) != null) {
                            if (callback != null) {
                                callback.onCreateTeam(1011, -1, response.existsdata.get(0).tid,
                                        response.existsdata.get(0).name, response.existsdata.get(0).type);
                            }
                        } else {
                            if (callback != null) {
                                callback.onCreateTeam(10005, -1, -1, null, -1);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onCreateTeam(errRes.errCode, -1, -1, null, -1);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onCreateTeam(CldOlsErrManager.ERR_PARSE, -1, -1, null, -1);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onCreateTeam(errRes.errCode, -1, -1, null, -1);
                }
            }

        });
    }

    /**
     * 邀请kuid此人kuid加入队伍tid
     */
    public void inviteTeam(final int tid, long kuid, String remark, final ICldResultListener listener) {
        // Asks the server to invite the user kuid into team tid. Both ids must be positive, or
        // 10100 is reported without a request. The local cache is not changed.
        final ICldResultListener callback = listener;

        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }

        if (tid <= 0 || kuid <= 0) {
            CldLog.e(TAG, "inviteTeam parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.inviteTeam(tid, kuid, remark);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_inviteTeam");
                CldLog.d(TAG, errRes.errMsg + "_inviteTeam");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);

                if (response != null) {
                    if (callback != null) {
                        // The raw server code goes straight to the caller, without the errRes
                        // mapping used by most other handlers.
                        callback.onGetResult(response.errcode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        });
    }

    /**
     * 加入组队
     */
    public void joinTeam(final CldKJoinTeamParm parm, ICldKJoinTeamListener listener) {
        // Validates the request, sends the join through joinTeamToSvr, and on success refreshes
        // the team list before answering. Unlike createTeam, the caller's callback waits for that
        // refresh and receives the refresh's code, so a successful join followed by a failed
        // refresh is reported as the refresh error.
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (listener != null) {
                // Empty string for the team name when not logged in, null for the null-parameter
                // case.
                listener.onJoinTeam(20001, -1, "", -1);
            }
            return;
        }
        if (parm == null) {
            CldLog.e(TAG, "joinTeam parm is null!");
            if (listener != null) {
                listener.onJoinTeam(10100, -1, null, -1);
            }
            return;
        }
        final ICldKJoinTeamListener callback = listener;
        joinTeamToSvr(parm.tid, parm.nickname, parm.openid, new ICldKJoinTeamListener() {

            @Override
            public void onJoinTeam(int errCode, int existTid, String existTeamName, int existTeamRule) {
                if (errCode == 0) {
                    requestMyTeamList(new ICldKTeamListListener() {

                        @Override
                        public void onGetMyTeamList(int errCode, List<ProtTeamData> teamlist) {
                            if (errCode == 0) {
                                // The nickname given at join time is recorded under the joined
                                // team's id only after the list refresh succeeds.
                                CldDalKTeam.getInstance().setNickName(parm.tid, parm.nickname);
                                for (ProtTeamData temp : teamlist) {
                                    CldDalKTeam.getInstance().setMyTeamFlag(temp.tid, temp.groupflag);
                                }
                                if (callback != null) {
                                    callback.onJoinTeam(errCode, existTid, existTeamName, existTeamRule);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onJoinTeam(errCode, existTid, existTeamName, existTeamRule);
                                }
                            }
                        }
                    });

                    // Profile data from the join parameters is pushed right after the refresh
                    // starts, with no listener, so it does not affect the reported result.
                    CldUpdateUserInfoParm userParm = new CldUpdateUserInfoParm();
                    userParm.photoData = parm.userPhoto;
                    userParm.customVehicleNum = parm.customVehicleNum;
                    userParm.customVehicleType = parm.customVehicleType;
                    CldKAccountAPI.getInstance().updateUserInfo(userParm, null);
                } else {
                    if (callback != null) {
                        callback.onJoinTeam(errCode, existTid, existTeamName, existTeamRule);
                    }
                }
            }
        });
    }

    /**
     * Posts the join request and reduces the reply to onJoinTeam. The id must be positive; no
     * network check is made first.
     */
    private void joinTeamToSvr(int tid, String nickname, String openid, final ICldKJoinTeamListener listener) {
        final ICldKJoinTeamListener callback = listener;

        final CldKReturn errRes = new CldKReturn();
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onJoinTeam(20001, -1, null, -1);
            }
            return;
        }
        if (tid <= 0) {
            CldLog.e(TAG, "joinTeam parm is invalid!");
            if (callback != null) {
                callback.onJoinTeam(10100, -1, null, -1);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.joinTeam(tid, nickname, null, openid);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtJoinTeam.class, false, new ICldResponse<ProtJoinTeam>() {

            @Override
            public void onResponse(ProtJoinTeam response) {
                CldSapParser.parseObject(response, ProtJoinTeam.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_joinTeam");
                CldLog.d(TAG, errRes.errMsg + "_joinTeam");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);

                if (response != null) {
                    if (response.errcode == 0) {
                        // Code 0 alone is not enough: a nonzero status in the reply is reported as
                        // -1.
                        if (response.status == 0) {
                            if (callback != null) {
                                callback.onJoinTeam(response.errcode, -1, null, -1);
                            }
                        } else {
                            if (callback != null) {
                                callback.onJoinTeam(-1, -1, null, -1);
                            }
                        }
                    } else if (response.errcode == 1011) {
                        if (response.existsdata != null && response.existsdata.size() > 0
                                && response.existsdata.get(0) != null) {
                            if (callback != null) {
                                callback.onJoinTeam(1011, response.existsdata.get(0).tid,
                                        response.existsdata.get(0).name, response.existsdata.get(0).type);
                            }
                        } else {
                            if (callback != null) {
                                callback.onJoinTeam(10005, -1, null, -1);
                            }
                        }

                    } else {
                        if (callback != null) {
                            callback.onJoinTeam(errRes.errCode, -1, null, -1);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onJoinTeam(CldOlsErrManager.ERR_PARSE, -1, null, -1);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onJoinTeam(errRes.errCode, -1, null, -1);
                }
            }
        });
    }

    /**
     * 退出tid队伍
     * 
     */
    public void quitTeam(int tid, ICldResultListener listener) {
        // Short form that treats tid as the active team, so my team is cleared on success.
        quitTeam(tid, true, listener);
    }

    /**
     * 退出tid队伍
     * 
     */
    public void quitTeam(final int tid, final boolean isActiveTeam, ICldResultListener listener) {
        // isActiveTeam decides only whether my team is cleared; the team is removed from the
        // cached list whenever the quit counts as done.
        final ICldResultListener callback = listener;

        final CldKReturn errRes = new CldKReturn();
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }
        if (tid <= 0) {
            CldLog.e(TAG, "quitTeam parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.quitTeam(tid);

        String url = ckr.url;
        String jsonPost = ckr.jsonPost;
        ICldResponse<ProtBase> response = new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_quitTeam");
                CldLog.d(TAG, errRes.errMsg + "_quitTeam");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    // Besides 0, codes 1013, 1020 and 1027 also count as done. They are rewritten
                    // to 0, so the caller sees 0 and the cache is cleaned up just as for a plain
                    // success.
                    if (response.errcode == 0 || response.errcode == 1013 || response.errcode == 1020
                            || response.errcode == 1027) {
                        response.errcode = 0;
                        if (isActiveTeam) {
                            CldDalKTeam.getInstance().setMyTeam(null);
                        }
                        CldDalKTeam.getInstance().delTeamFromList(tid);

                    }
                    if (callback != null) {
                        callback.onGetResult(response.errcode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }

        };

        // The request is sent only here, after the handler object has been built.
        CldHttpClient.post(url, jsonPost, ProtBase.class, false, response);
    }

    /**
     * 队伍tid踢出队员kuid
     */
    public void kickOutTeamMember(final int tid, long memberkuid, ICldResultListener listener) {
        // Removes member memberkuid from team tid on the server. Both ids must be positive; on
        // success the member is also removed from the cached member list of that team.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }
        if (tid <= 0 || memberkuid <= 0) {
            CldLog.e(TAG, "kickOutTeamMember parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.kickOutTeamMember(tid, memberkuid);

        String url = ckr.url;
        String jsonPost = ckr.jsonPost;
        ICldResponse<ProtBase> response = new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_kickOutTeamMember");
                CldLog.d(TAG, errRes.errMsg + "_kickOutTeamMember");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    // Code 1013 counts as done here too and is reported to the caller as 0.
                    if (response.errcode == 0 || response.errcode == 1013) {
                        // 成功清除data
                        response.errcode = 0;
                        CldDalKTeam.getInstance().kickOutMember(tid, memberkuid);
                    }
                    if (callback != null) {
                        callback.onGetResult(response.errcode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        };

        CldHttpClient.post(url, jsonPost, ProtBase.class, false, response);
    }

    /**
     * 解散自己创建tid队伍
     */
    public void dissolveTeam(int tid, ICldResultListener listener) {
        // Short form that treats tid as the active team.
        dissolveTeam(tid, true, listener);
    }

    /**
     * 解散自己创建tid队伍
     */
    public void dissolveTeam(final int tid, final boolean isActiveTeam, ICldResultListener listener) {
        // Dissolves a team on the server. Only code 0 counts as success, unlike quitTeam, which
        // also accepts 1013, 1020 and 1027; on success the team leaves the cached list, and my
        // team is cleared when isActiveTeam is true.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }
        if (tid <= 0) {
            CldLog.e(TAG, "dissolveTeam parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.dissolveTeam(tid);

        String url = ckr.url;
        String jsonPost = ckr.jsonPost;

        ICldResponse<ProtBase> response = new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_dissolveTeam");
                CldLog.d(TAG, errRes.errMsg + "_dissolveTeam");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);

                if (response != null) {
                    if (response.errcode == 0) {
                        if (isActiveTeam) {
                            CldDalKTeam.getInstance().setMyTeam(null);
                        }
                        CldDalKTeam.getInstance().delTeamFromList(tid);
                    }
                    if (callback != null) {
                        callback.onGetResult(response.errcode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }

        };

        CldHttpClient.post(url, jsonPost, ProtBase.class, false, response);
    }

    /**
     * 获取全部组队队员信息
     */
    public void requestTeamMembers(final int tid, final ETeamMemberDetailLevel detailLevel,
            ICldKTeamMembersListener listener) {
        // Always asks the server for full member info (query flag 1). It records the user's own
        // nickname, carries cached positions over onto the fresh list, and then either enriches
        // the list with profile data (DETAIL_REGULAR) or stores it as is; either way the callback
        // receives the list read back from CldDalKTeam.
        final ICldKTeamMembersListener callback = listener;
        requestTeamMembersFromSvr(tid, 1, new ICldKTeamMembersListener() {

            @Override
            public void onGetTeamMembers(int errCode, List<CldKTeamMember> lstOfMemebers) {
                if (errCode == 0) {
                    // On code 0 the member fetch always supplies a list, so only size is tested;
                    // an empty team is reported as 10005.
                    if (lstOfMemebers.size() > 0) {
                        for (CldKTeamMember temp : lstOfMemebers) {
                            // Matched by comparing each member's kuid with the logged-in account's
                            // kuid; only the first match is used.
                            if (temp != null && temp.kuid == CldKAccountAPI.getInstance().getKuid()) {
                                // 记录自己的队伍昵称
                                CldDalKTeam.getInstance().setNickName(tid, temp.nickName);
                                break;
                            }
                        }
                        List<CldKTeamMember> tmpMembers = new ArrayList<CldKTeamMember>();
                        // 对比本地
                        List<CldKTeamMember> oldMembers = CldDalKTeam.getInstance().getTeamMembers(tid);

                        if (oldMembers != null && oldMembers.size() > 0) {
                            // The fresh list wins: members who left are dropped and new members
                            // are added, while each member also present in the cache keeps its
                            // last known position, copied from the cached entry.
                            tmpMembers = compareMembers(oldMembers, lstOfMemebers, false);
                        } else {
                            // With nothing cached, the fresh list is taken as is; its entries
                            // carry no position because flag 1 replies do not fill one.
                            tmpMembers.addAll(lstOfMemebers);
                        }

                        // An empty merge result is reported as 10005 and nothing is stored.
                        if (tmpMembers != null && tmpMembers.size() > 0) {
                            if (detailLevel == ETeamMemberDetailLevel.DETAIL_REGULAR) {
                                // requestTeamMembersUserInfo stores the list itself; the code it
                                // passes to this listener is not forwarded, and the caller always
                                // gets 0 with the stored list.
                                requestTeamMembersUserInfo(tid, tmpMembers, new ICldResultListener() {

                                    @Override
                                    public void onGetResult(int errCode) {
                                        if (callback != null) {
                                            callback.onGetTeamMembers(0, CldDalKTeam.getInstance()
                                                    .getTeamMembers(tid));
                                        }
                                    }
                                });
                                return;
                            } else {
                                // DETAIL_BRIEF skips the profile lookup and stores the merged list
                                // directly.
                                CldDalKTeam.getInstance().replaceTeamMembers(tid, tmpMembers);
                                if (callback != null) {
                                    callback.onGetTeamMembers(0, CldDalKTeam.getInstance().getTeamMembers(tid));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetTeamMembers(10005, null);
                            }
                            return;

                        }
                    } else {
                        if (callback != null) {
                            callback.onGetTeamMembers(10005, null);
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onGetTeamMembers(errCode, null);
                    }
                }
            }
        });
    }

    /**
     * 获取队员userInfo信息
     * 
     * @param tid
     * @param lstOfMemebers
     * @param listener
     */
    private void requestTeamMembersUserInfo(final int tid, final List<CldKTeamMember> lstOfMemebers,
            final ICldResultListener listener) {
        // Nothing to look up: 10005 is reported and the cache is not touched.
        if (lstOfMemebers == null || lstOfMemebers.size() <= 0) {
            if (listener != null) {
                listener.onGetResult(10005);
            }
            return;
        }
        // One slot per list entry; a null entry leaves 0 in its slot. For example [member kuid 5,
        // null, member kuid 9] gives [5, 0, 9].
        final long[] memberKuids = new long[lstOfMemebers.size()];
        for (int i = 0; i < lstOfMemebers.size(); i++) {
            if (lstOfMemebers.get(i) != null) {
                memberKuids[i] = lstOfMemebers.get(i).kuid;
            }

        }

        // One batch lookup for all members through the account API; the results are matched back
        // to members by kuid in the listener.
        CldKAccountAPI.getInstance().getUserInfoByKuidLst(memberKuids, new ICldKGetUIsListener() {

            @Override
            public void onGetResult(int errCode, List<CldKuidUserInfoKV> lstOfUserInfo) {
                // Matching is by kuid, and a member without a match keeps its previous userInfo.
                // On a failed or empty lookup the list is stored as it came, and the listener is
                // told 0.
                if (errCode == 0 && lstOfUserInfo != null && lstOfUserInfo.size() > 0) {
                    for (int i = 0; i < lstOfMemebers.size(); i++) {
                        CldKTeamMember temp = lstOfMemebers.get(i);
                        if (temp != null) {
                            for (int j = 0; j < lstOfUserInfo.size(); j++) {
                                CldKuidUserInfoKV uinfo = lstOfUserInfo.get(j);
                                if (uinfo != null && uinfo.kuid == temp.kuid) {
                                    // Each matched member gets its own new profile object holding
                                    // the photo URL and the vehicle number and type.
                                    CldKTeamMemberUserInfo userInfo = new CldKTeamMemberUserInfo();
                                    userInfo.photoUrl = uinfo.photoUrl;
                                    userInfo.customVehicleNum = uinfo.customVehicleNum;
                                    userInfo.customVehicleType = uinfo.customVehicleType;
                                    temp.userInfo = userInfo;
                                    break;
                                }
                            }
                        }
                    }
                }
                // This stores the list the caller passed in, carrying userInfo where the lookup gave it.
                CldDalKTeam.getInstance().replaceTeamMembers(tid, lstOfMemebers);
                if (listener != null) {
                    listener.onGetResult(0);
                }
            }
        });
    }

    /**
     * 获取全部组队信息-仅位置
     */
    public void requestTeamMembersPos(final int tid, ETeamMemberDetailLevel detailLevel,
            ICldKTeamMembersListener listener) {
        // Refreshes member positions in two phases. If no members are cached for tid, it only
        // starts a full member fetch to fill the cache, and the caller's listener is not called on
        // that path. Otherwise it fetches positions (query flag 2), lets checkPos decide whether
        // to upload the user's own position, and merges the positions into the cached members.
        final ICldKTeamMembersListener callback = listener;
        // 1 看本地是否有组队的memberList 信息， 如果没有先去获取
        if (!CldDalKTeam.getInstance().hasTeamMebers(tid)) {
            // 去获取teamMembers
            CldLog.d(TAG, "Pos to get memberLst!");
            // Always asks for DETAIL_REGULAR to fill the cache, whatever detail level the caller
            // requested.
            requestTeamMembers(tid, ETeamMemberDetailLevel.DETAIL_REGULAR, new ICldKTeamMembersListener() {

                @Override
                public void onGetTeamMembers(int errCode, List<CldKTeamMember> lstOfMemebers) {
                    CldLog.d(TAG, "Pos got memberLst!" + "errCode=" + errCode);
                    return;
                }
            });
            return;
        }

        // 2 请求SVR组队员位置最新信息
        requestTeamMembersFromSvr(tid, 2, new ICldKTeamMembersListener() {

            @Override
            public void onGetTeamMembers(int errCode, List<CldKTeamMember> lstOfMemebers) {
                // With flag 2 the member fetch leaves out every member without valid coordinates,
                // so this list holds only members that have a position.
                if (errCode == 0) {
                    // checkPos runs before the empty check, so the user's own position is still
                    // uploaded when nobody in the reply has one.
                    if (lstOfMemebers != null && lstOfMemebers.size() >= 0) {
                        // 检查自身上报位置是否合适
                        checkPos(tid, lstOfMemebers);

                        // No positions at all is reported as code 0 with a null list, not as an
                        // error.
                        if (lstOfMemebers.size() == 0) {
                            CldLog.d(TAG, "has not got Pos lst!");
                            if (callback != null) {
                                callback.onGetTeamMembers(0, null);
                            }
                            return;
                        }
                        // 获取到最新数据
                        // 判断本地是否有组队队员信息，如果有则更新本地队伍pos信息
                        List<CldKTeamMember> oldMembers = CldDalKTeam.getInstance().getTeamMembers(tid);
                        if (oldMembers != null && oldMembers.size() > 0) {
                            // The cached members win here: each one takes its fresh position if
                            // present, positions older than the 1800 limit are cleared, and
                            // members missing from the cache are ignored.
                            List<CldKTeamMember> tempList = compareMembers(oldMembers, lstOfMemebers, true);
                            if (detailLevel == ETeamMemberDetailLevel.DETAIL_REGULAR) {
                                requestTeamMembersUserInfo(tid, tempList, new ICldResultListener() {

                                    @Override
                                    public void onGetResult(int errCode) {
                                        if (callback != null) {
                                            callback.onGetTeamMembers(0, CldDalKTeam.getInstance()
                                                    .getTeamMembers(tid));
                                        }
                                    }
                                });
                            } else {
                                CldDalKTeam.getInstance().replaceTeamMembers(tid, tempList);
                                if (callback != null) {
                                    callback.onGetTeamMembers(0, CldDalKTeam.getInstance().getTeamMembers(tid));
                                }
                            }
                        } else {
                            // The cache was emptied between the check above and this reply; the
                            // result is only logged and the caller's listener is not called.
                            CldLog.d(TAG, "has no member Lst!");
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetTeamMembers(10005, null);
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onGetTeamMembers(errCode, null);
                    }
                }
            }
        });
    }

    /**
     * Merges positions between two member lists and returns a new list. It also changes members in
     * place: the entries of oldLst when bTime is true, the entries of newLst otherwise. Callers
     * store the result with replaceTeamMembers.
     */
    private List<CldKTeamMember> compareMembers(List<CldKTeamMember> oldLst, List<CldKTeamMember> newLst, boolean bTime) {
        List<CldKTeamMember> lst = new ArrayList<CldKTeamMember>();
        // A null list on either side gives an empty result.
        if (oldLst == null || newLst == null) {
            return lst;
        }
        // Server time is used for the age check, so it is compared in the same units as the stored
        // locationtime, and the device clock plays no part.
        long nowTime = CldKDeviceAPI.getSvrTime();
        // 以old为准，
        if (bTime) {
            for (int i = 0; i < oldLst.size(); i++) {
                CldKTeamMember temp1 = oldLst.get(i);
                if (temp1 != null) {
                    for (int j = 0; j < newLst.size(); j++) {
                        CldKTeamMember temp2 = newLst.get(j);
                        if (temp2 != null && temp2.kuid == temp1.kuid && temp2.pos != null) {
                            // A fresh copy is made, so the two lists never share a position
                            // object.
                            CldKTeamMemberPos pos = new CldKTeamMemberPos();
                            pos.devicetype = temp2.pos.devicetype;
                            pos.kcode = temp2.pos.kcode;
                            pos.locationtime = temp2.pos.locationtime;
                            pos.speed = temp2.pos.speed;
                            pos.x = temp2.pos.x;
                            pos.y = temp2.pos.y;
                            temp1.pos = pos;
                            break;
                        }
                    }
                    // Applied to every cached member, with or without a fresh position, so an old
                    // cached position ages out. For example, nowTime 10000 and locationtime 8100
                    // differ by 1900, which is over 1800, so the position is cleared.
                    if (temp1.pos != null) {
                        if (nowTime - temp1.pos.locationtime > 1800) {
                            temp1.pos = null;
                            CldLog.d(TAG, "delete pos by outData!" + temp1.kuid);
                        }
                    }
                }
            }
            // The result holds exactly the cached members, in cached order.
            lst.addAll(oldLst);
        } else {
            // 以new为准
            for (int i = 0; i < newLst.size(); i++) {
                // Reverse direction: a fresh member takes the cached position of the same kuid. A
                // member with no cached position keeps whatever pos it came with, which is none
                // for a flag 1 reply.
                CldKTeamMember temp2 = newLst.get(i);
                if (temp2 != null) {
                    for (int j = 0; j < oldLst.size(); j++) {
                        CldKTeamMember temp1 = oldLst.get(j);
                        if (temp1 != null && temp1.kuid == temp2.kuid && temp1.pos != null) {
                            CldKTeamMemberPos pos = new CldKTeamMemberPos();
                            pos.devicetype = temp1.pos.devicetype;
                            pos.kcode = temp1.pos.kcode;
                            pos.locationtime = temp1.pos.locationtime;
                            pos.speed = temp1.pos.speed;
                            pos.x = temp1.pos.x;
                            pos.y = temp1.pos.y;
                            temp2.pos = pos;
                            break;
                        }
                    }
                }
            }
            lst.addAll(newLst);
        }
        return lst;
    }

    /**
     * 获取组队全部组队队员信息最新信息
     * 
     * @param tid
     *            队伍id
     * @param queryflag
     *            1 普通信息 2仅位置
     */
    private void requestTeamMembersFromSvr(final int tid, final int queryflag, ICldKTeamMembersListener listener) {
        // Fetches team members from the server and converts each reply entry into a
        // CldKTeamMember. Query flag 1 fills the profile fields; flag 2 also builds a position and
        // drops every member without one. Nothing is cached here; callers decide what to store.
        final ICldKTeamMembersListener callback = listener;
        final CldKReturn errRes = new CldKReturn();
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetTeamMembers(20001, null);
            }
            return;
        }
        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetTeamMembers(CldOlsErrManager.ERR_NET, null);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.requestTeamMembers(tid, queryflag);
        CldHttpClient.get(ckr.url, ProtGetTeamMembersInfo.class, new ICldResponse<ProtGetTeamMembersInfo>() {
            @Override
            public void onResponse(ProtGetTeamMembersInfo response) {

                CldSapParser.parseObject(response, ProtGetTeamMembersInfo.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_requestTeamMembers");
                CldLog.d(TAG, errRes.errMsg + "_requestTeamMembers");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);

                if (response != null) {
                    if (response.errcode == 0) {
                        // A null data array is reported as 10005; an empty array gives code 0 with
                        // an empty list.
                        if (response.data != null && response.data.size() >= 0) {
                            List<CldKTeamMember> lstOfMemebers = new ArrayList<CldKTeamMember>();
                            for (int i = 0; i < response.data.size(); i++) {
                                ProtTeamMember mem = response.data.get(i);
                                // Null entries in the reply are skipped, not reported.
                                if (mem == null) {
                                    continue;
                                }
                                CldKTeamMember ckMember = new CldKTeamMember();
                                ckMember.duid = mem.duid;
                                ckMember.kuid = mem.kuid;
                                ckMember.jointime = mem.jointime;
                                ckMember.label = mem.label;
                                ckMember.locshared = mem.locshared;
                                ckMember.type = mem.type;
                                ckMember.openid = mem.openid;
                                ckMember.activity = mem.activetype;
                                // Flag 1 copies the nickname even when it is empty or null. Flag 2
                                // copies it only when it is non-empty, so merged members keep
                                // their earlier name.
                                if (queryflag == 1) {
                                    ckMember.nickName = mem.username;
                                } else {
                                    if (!TextUtils.isEmpty(mem.username)) {
                                        ckMember.nickName = mem.username;
                                    }

                                    // A member whose x or y is not positive is left out entirely.
                                    // For example, x 0 and y 500 drops that member from a flag 2
                                    // result.
                                    if (mem.x <= 0 || mem.y <= 0) {
                                        continue;
                                    }
                                    CldKTeamMemberPos pos = new CldKTeamMemberPos();
                                    pos.kcode = mem.kcode;
                                    pos.x = mem.x;
                                    pos.y = mem.y;
                                    pos.speed = mem.speed;
                                    pos.locationtime = mem.locationtime;
                                    pos.devicetype = mem.devicetype;
                                    ckMember.pos = pos;
                                }
                                lstOfMemebers.add(ckMember);
                            }
                            if (callback != null) {
                                callback.onGetTeamMembers(0, lstOfMemebers);
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetTeamMembers(10005, null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetTeamMembers(errRes.errCode, null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onGetTeamMembers(CldOlsErrManager.ERR_PARSE, null);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetTeamMembers(errRes.errCode, null);
                }
            }
        });
    }

    /**
     * 更新队伍信息
     * 
     * @param listener
     */
    public void updateTeam(final CldKUpdateTeamParm parm, ICldResultListener listener) {
        // Sends a full team update through updateTeamToSvr and, only on code 0, writes the new
        // destination and name into the cached team.
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (listener != null) {
                listener.onGetResult(20001);
            }
            return;
        }
        if (parm == null) {
            CldLog.e(TAG, "updateTeam parm is invalid!");
            if (listener != null) {
                listener.onGetResult(10100);
            }
            return;
        }

        final ICldResultListener callback = listener;

        updateTeamToSvr(parm.tid, parm.destname, parm.destaddr, parm.destx, parm.desty, parm.name, parm.getExptime(),
                parm.getLimituser(), parm.getJoinflag(), parm.getInviteflag(), parm.remark, new ICldResultListener() {

                    @Override
                    public void onGetResult(int errCode) {
                        if (errCode == 0) {
                            CldDalKTeam.getInstance().setTeamPos(parm.tid, parm.destx, parm.desty, parm.destname,
                                    parm.destaddr);
                            CldDalKTeam.getInstance().setTeamName(parm.tid, parm.name);
                        }
                        if (callback != null) {
                            callback.onGetResult(errCode);
                        }
                    }
                });
    }

    /**
     * 更新队伍名称
     * 
     * @param listener
     */
    public void updateTeamName(final int tid, final String teamName, final ICldResultListener listener) {
        // Renames a team with an optimistic cache write: the new name is stored before the request
        // and the old one is restored on any failure. Both tid and a non-empty name are required.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }

        if (tid <= 0 || TextUtils.isEmpty(teamName)) {
            CldLog.e(TAG, "setTeamName parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }
        final String oldTeamName = CldDalKTeam.getInstance().getTeamName(tid);
        // An unchanged name returns 0 at once with no request; a missing cached name (null) never
        // matches, so the request goes out.
        if (teamName.equals(oldTeamName)) {
            CldLog.d(TAG, "update a same TeamName return soon!");
            if (callback != null) {
                callback.onGetResult(0);
            }
            return;
        }
        // Written before sending, so readers of the cache see the new name while the request is in
        // flight.
        CldDalKTeam.getInstance().setTeamName(tid, teamName);
        final CldKReturn ckr = CldSapKTeam.updateTeamName(tid, teamName);
        String url = ckr.url;
        String jsonPost = ckr.jsonPost;
        ICldResponse<ProtBase> response = new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_updateTeamName");
                CldLog.d(TAG, errRes.errMsg + "_updateTeamName");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (response.errcode == 0) {
                        // Success writes the new name again; an error code restores the name held
                        // before the call.
                        CldDalKTeam.getInstance().setTeamName(tid, teamName);
                    } else {
                        CldDalKTeam.getInstance().setTeamName(tid, oldTeamName);
                    }
                    if (callback != null) {
                        callback.onGetResult(errRes.errCode);
                    }
                } else {
                    CldDalKTeam.getInstance().setTeamName(tid, oldTeamName);
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                CldDalKTeam.getInstance().setTeamName(tid, oldTeamName);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        };
        CldHttpClient.post(url, jsonPost, ProtBase.class, false, response);
    }

    /**
     * 我的昵称
     * 
     * @param listener
     */
    public void updateNickName(final int tid, final String nickname, final ICldResultListener listener) {
        // Changes the user's nickname in a team, with the same optimistic write and
        // restore-on-failure steps as updateTeamName, keyed by tid in the nickname cache.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }
        if (tid <= 0 || TextUtils.isEmpty(nickname)) {
            CldLog.e(TAG, "setNickName parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }
        final String oldName = CldDalKTeam.getInstance().getNickName(tid);
        // The same nickname returns 0 immediately without a request.
        if (nickname.equals(oldName)) {
            CldLog.d(TAG, "update a same nickName return soon!");
            if (callback != null) {
                callback.onGetResult(0);
            }
            return;
        }
        CldDalKTeam.getInstance().setNickName(tid, nickname);
        final CldKReturn ckr = CldSapKTeam.setNickName(tid, nickname);
        String url = ckr.url;
        String jsonPost = ckr.jsonPost;
        ICldResponse<ProtBase> response = new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_setNickName");
                CldLog.d(TAG, errRes.errMsg + "_setNickName");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (response.errcode == 0) {
                        CldDalKTeam.getInstance().setNickName(tid, nickname);
                    } else {
                        CldDalKTeam.getInstance().setNickName(tid, oldName);
                    }
                    if (callback != null) {
                        callback.onGetResult(errRes.errCode);
                    }
                } else {
                    CldDalKTeam.getInstance().setNickName(tid, oldName);
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                CldDalKTeam.getInstance().setNickName(tid, oldName);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        };
        CldHttpClient.post(url, jsonPost, ProtBase.class, false, response);
    }

    /**
     * Posts the full team update and only forwards the resulting code; the cache is updated by the
     * caller, updateTeam.
     */
    private void updateTeamToSvr(int tid, String destname, String destaddr, int destx, int desty, String name,
            int exptime, int limituser, int joinflag, int inviteflag, String remark, ICldResultListener listener) {
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }
        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.updateTeam(tid, destname, destaddr, destx, desty, name, exptime, limituser,
                joinflag, inviteflag, remark);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_updateTeam");
                CldLog.d(TAG, errRes.errMsg + "_updateTeam");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (callback != null) {
                        callback.onGetResult(errRes.errCode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        });
    }

    /**
     * Decides whether to upload the user's own position, given the member list from a position
     * fetch. An upload happens when the user's own entry has a position whose devicetype is above
     * the configured limit, or when the user has no entry with a position at all, and in both
     * cases only while GPS is valid.
     */
    private void checkPos(int tid, List<CldKTeamMember> teamMembers) {
        if (tid <= 0 || teamMembers == null) {
            return;
        }

        // The configured device-type limit that an own position is compared against.
        int deviceFlagLimit = CldOlsEnv.getInstance().getPosDeviceType();
        long mykuid = CldKAccountAPI.getInstance().getKuid();
        boolean bHas = false;
        for (int i = 0; i < teamMembers.size(); i++) {
            if (teamMembers.get(i) != null) {
                CldKTeamMemberPos pos = teamMembers.get(i).pos;
                if (teamMembers.get(i).kuid == mykuid && pos != null) {
                    CldLog.d("locutc", "" + pos.locationtime);
                    bHas = true;
                    // For example, with a limit of 1, an own position of devicetype 2 triggers an
                    // upload, while devicetype 1 counts as present and triggers nothing.
                    if (pos.devicetype > deviceFlagLimit) {
                        // GPS有效且获取到的deviceType高则上报位置
                        if (CldLocationManager.getInstance().isGpsValid() || CldOlsEnv.getInstance().isGpsValid()) {
                            // Passed a null listener, so the upload's outcome is seen only in logs
                            // and in errCodeFix.
                            updatePosToSvr(tid, null);

                        } else {
                            CldLog.w(TAG, "gps invalid uppos failed!");
                        }
                        break;
                    }
                }
            }
        }

        // No own entry with a position was found in the loop, so the position is uploaded under
        // the same GPS condition.
        if (bHas == false) {
            // 自己位置无效，上传
            if (CldLocationManager.getInstance().isGpsValid() || CldOlsEnv.getInstance().isGpsValid()) {
                updatePosToSvr(tid, null);
            } else {
                CldLog.w(TAG, "gps invalid uppos failed!");
            }
        }
    }

    /**
     * 更新组队位置
     * 
     * @param tid
     * @param listener
     */
    private void updatePosToSvr(int tid, ICldResultListener listener) {
        // Posts a position update for team tid with the account's device id; the request body is
        // built entirely by CldSapKTeam.updatePos. Requires login, a positive tid and a network
        // connection.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }
        if (tid <= 0) {
            CldLog.e(TAG, "updatePos parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }
        long duid = CldKAccountAPI.getInstance().getDuid();
        final CldKReturn ckr = CldSapKTeam.updatePos(tid, duid);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_updatePos");
                CldLog.d(TAG, errRes.errMsg + "_updatePos");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (callback != null) {
                        callback.onGetResult(errRes.errCode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        });
    }

    /**
     * 更新目的地
     * 
     * @param tid
     * @param destname
     * @param destx
     * @param desty
     * @param destaddr
     * @param listener
     */
    public void updateTeamDest(final int tid, final String destname, final int destx, final int desty,
            final String destaddr, ICldResultListener listener) {
        // Changes a team's destination. It needs a positive tid, a non-empty name and positive
        // coordinates; unlike the name updates, the cache is written only after the server returns
        // code 0, so no rollback is needed.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }
        if (tid <= 0 || TextUtils.isEmpty(destname) || destx <= 0 || desty <= 0) {
            CldLog.e(TAG, "updateTeamDest parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }
        final CldKReturn ckr = CldSapKTeam.updateTeamDest(tid, destname, destx, desty, destaddr);
        String url = ckr.url;
        String jsonPost = ckr.jsonPost;
        ICldResponse<ProtBase> response = new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_updateTeamDest");
                CldLog.d(TAG, errRes.errMsg + "_updateTeamDest");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (response.errcode == 0) {
                        CldDalKTeam.getInstance().setTeamPos(tid, destx, desty, destname, destaddr);
                    }
                    if (callback != null) {
                        callback.onGetResult(errRes.errCode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        };

        CldHttpClient.post(url, jsonPost, ProtBase.class, false, response);
    }

    /**
     * 接收队伍消息
     * 
     * @param msgId
     *            本地未接收到的最大id
     * @param count
     *            需要条数
     */
    public void recTeamMessage(final long msgId, int count, ICldRecTeamMessageListener listener) {
        // Pulls messages for the current my team; there is no team parameter. The network check
        // comes before the login check here, so an offline, logged-out caller gets ERR_NET rather
        // than 20001.
        final CldKReturn errRes = new CldKReturn();
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onRecTeamMessage(CldOlsErrManager.ERR_NET, null);
            }
            return;
        }
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (listener != null) {
                listener.onRecTeamMessage(20001, null);
            }
            return;
        }

        final ICldRecTeamMessageListener callback = listener;

        CldKJoinTeam myTeam = CldDalKTeam.getInstance().getMyTeam();
        // Without an active team, or with one whose id is not positive, 10100 is reported and no
        // request is sent.
        if (myTeam == null || myTeam.tid <= 0) {
            if (callback != null) {
                callback.onRecTeamMessage(10100, null);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.recTeamMessage(myTeam.tid, msgId, count);
        CldHttpClient.get(ckr.url, ProtRecTeamMessage.class, new ICldResponse<ProtRecTeamMessage>() {

            @Override
            public void onResponse(ProtRecTeamMessage response) {

                CldSapParser.parseObject(response, ProtRecTeamMessage.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_recTeamMessage");
                CldLog.d(TAG, errRes.errMsg + "_recTeamMessage");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);

                if (response != null) {
                    // Any parsed reply, even an error, gives the callback a non-null list, which
                    // stays empty unless the code is 0.
                    ArrayList<CldKTeamMessage> lst = new ArrayList<CldKTeamMessage>();
                    if (response.errcode == 0) {
                        response.protParse(lst);
                    }
                    if (callback != null) {
                        callback.onRecTeamMessage(errRes.errCode, lst);
                    }
                } else {
                    if (callback != null) {
                        callback.onRecTeamMessage(CldOlsErrManager.ERR_PARSE, null);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onRecTeamMessage(errRes.errCode, null);
                }
            }
        });
    }

    /**
     * Dissolves an expired team on the server; only the team-list loaders call it. The local cache
     * is not changed here, and those loaders already leave the team out of their lists.
     */
    private void dissolveTeamByExp(int tid, ICldResultListener listener) {
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }
        if (tid <= 0) {
            CldLog.e(TAG, "updatePos parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.dissolveTeamByExp(tid);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_dissolveTeamByExp");
                CldLog.d(TAG, errRes.errMsg + "_dissolveTeamByExp");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (callback != null) {
                        callback.onGetResult(errRes.errCode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        });
    }

    /**
     * 更新组队语音房间号
     * 
     * @param tid
     * @param roomId
     * @param listener
     */
    public void updateTeamRoomId(final int tid, String roomId, IUpdateTeamRoomidListener listener) {
        // Sets a team's voice room id with an optimistic cache write. On success the room id from
        // the server reply, not the requested one, is stored and passed to the caller; on any
        // failure the previous id is restored.
        final IUpdateTeamRoomidListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.updateTeamId(20001, "");
            }
            return;
        }

        if (tid <= 0 || TextUtils.isEmpty(roomId)) {
            CldLog.e(TAG, "setTeamRoomId parm is invalid!");
            if (callback != null) {
                callback.updateTeamId(10100, "");
            }
            return;
        }
        final String oldRoomId = CldDalKTeam.getInstance().getRoomId(tid);
        // The same room id returns 0 with an empty room string and sends no request.
        if (roomId.equals(oldRoomId)) {
            CldLog.d(TAG, "update a same roomId return soon!");
            if (callback != null) {
                callback.updateTeamId(0, "");
            }
            return;
        }
        // Written before the request so the cache shows the new id while the request is in flight.
        CldDalKTeam.getInstance().setTeamRoomId(tid, roomId);
        final CldKReturn ckr = CldSapKTeam.updateTeamRoomId(tid, roomId);
        String url = ckr.url;
        String jsonPost = ckr.jsonPost;

        ICldResponse<ProtUpdateTeam> response = new ICldResponse<ProtUpdateTeam>() {

            @Override
            public void onResponse(ProtUpdateTeam response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_updateTeamRoomId");
                CldLog.d(TAG, errRes.errMsg + "_updateTeamRoomId");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (response.errcode == 0) {
                        // The server's value may differ from the requested roomId; the cache keeps
                        // whatever the server returned.
                        CldDalKTeam.getInstance().setTeamRoomId(tid, response.roomid);
                    } else {
                        CldDalKTeam.getInstance().setTeamRoomId(tid, oldRoomId);
                    }
                    if (callback != null) {
                        callback.updateTeamId(errRes.errCode, response.roomid);
                    }
                } else {
                    CldDalKTeam.getInstance().setTeamRoomId(tid, oldRoomId);
                    if (callback != null) {
                        callback.updateTeamId(CldOlsErrManager.ERR_PARSE, "");
                    }
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                CldDalKTeam.getInstance().setTeamRoomId(tid, oldRoomId);
                if (callback != null) {
                    callback.updateTeamId(errRes.errCode, "");
                }
            }
        };
        CldHttpClient.post(url, jsonPost, ProtUpdateTeam.class, false, response);
    }

    /**
     * 开关组队状态
     * 
     * @param tid
     * @param isVisible
     *            true 激活
     * @param listener
     */
    public void setTeamActive(final int tid, final boolean isVisible, ICldResultListener listener) {
        // Switches a team between active and inactive on the server, then updates the cache to
        // match. Activating first reloads the team's details and its members, and the caller is
        // answered only after the member fetch finishes; deactivating clears my team at once.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }

        if (tid <= 0) {
            CldLog.e(TAG, "updatePos parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }

        // true is sent as 0 and false as 1, the same values the team-list parsing reads from
        // activetype, where 0 marks the active team.
        final CldKReturn ckr = CldSapKTeam.setTeamActive(tid, isVisible ? 0 : 1);
        String url = ckr.url;
        String jsonPost = ckr.jsonPost;
        ICldResponse<ProtBase> response = new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_setTeamActive");
                CldLog.d(TAG, errRes.errMsg + "_setTeamActive");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (isVisible) {
                        requestTeamInfo(tid, new ICldKGetTeamInfoListener() {

                            @Override
                            public void onGetTeamInfo(int errCode, CldKTeamInfo teamInfo) {
                                if (errCode == 0) {
                                    // Built from the fresh team details; type and jointime come
                                    // from the cached list entry when present.
                                    CldKJoinTeam myTeam = new CldKJoinTeam(teamInfo);
                                    myTeam.tid = teamInfo.tid;
                                    myTeam.name = teamInfo.name;
                                    myTeam.teamtype = teamInfo.teamtype;

                                    ProtTeamData temp = CldDalKTeam.getInstance().getTeamById(tid);
                                    if (temp != null) {
                                        myTeam.type = temp.type;
                                        myTeam.jointime = temp.jointime;
                                    }
                                    // The team becomes my team in the cache, and
                                    // setActiveIdForList marks it active in the cached list as
                                    // well.
                                    CldDalKTeam.getInstance().setMyTeam(myTeam);
                                    // 同步列表
                                    CldDalKTeam.getInstance().setActiveIdForList(myTeam.tid);
                                    requestTeamMembers(tid, ETeamMemberDetailLevel.DETAIL_REGULAR,
                                            new ICldKTeamMembersListener() {

                                                @Override
                                                public void onGetTeamMembers(int errCode,
                                                        List<CldKTeamMember> lstOfMemebers) {
                                                    // Both branches forward the member fetch's code, so
                                                    // the caller sees that code even though activation
                                                    // itself already went through.
                                                    if (errCode == 0) {
                                                        if (callback != null) {
                                                            callback.onGetResult(errCode);
                                                        }
                                                    } else {
                                                        if (callback != null) {
                                                            callback.onGetResult(errCode);
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    if (callback != null) {
                                        callback.onGetResult(errCode);
                                    }
                                }
                            }
                        });

                    } else {
                        // Deactivation clears my team and marks no team active in the list, using
                        // -1.
                        CldDalKTeam.getInstance().setMyTeam(null);
                        CldDalKTeam.getInstance().setActiveIdForList(-1);
                        if (callback != null) {
                            callback.onGetResult(errRes.errCode);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        };

        CldHttpClient.post(url, jsonPost, ProtBase.class, false, response);
    }

    /**
     * 更新队伍openId
     * 
     * @param tid
     * @param openflag
     * @param groupflag
     * @param listener
     */
    public void updateOpenId(final int tid, final int openflag, final int groupflag, ICldResultListener listener) {
        // Posts a team's openflag and groupflag and forwards the result code; nothing is cached
        // here.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }

        if (tid <= 0) {
            CldLog.e(TAG, "updatePos parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.updateOpenId(tid, openflag, groupflag);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_updateOpenId");
                CldLog.d(TAG, errRes.errMsg + "_updateOpenId");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (callback != null) {
                        callback.onGetResult(errRes.errCode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        });
    }

    /**
     * The control values are passed to CldSapKTeam.returnTeam unchanged; a call with none passes
     * an empty array.
     */
    public void returnTeam(final int tid, ICldResultListener listener, final int... control) {
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }

        if (tid <= 0) {
            CldLog.e(TAG, "updatePos parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.returnTeam(tid, control);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_returnTeam");
                CldLog.d(TAG, errRes.errMsg + "_returnTeam");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (callback != null) {
                        callback.onGetResult(errRes.errCode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }

            }
        });
    }

    /**
     * 轨迹分享
     * 
     * @param param
     * @param listener
     */
    public void tripShare(CldKTeamShareParam param, ICldResultListener listener) {
        // Sends a trip share described by param. A null param or a non-positive tid gives 10100
        // before any request.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }

        if (param == null || param.tid <= 0) {
            CldLog.e(TAG, "updatePos parm is invalid!");
            if (callback != null) {
                callback.onGetResult(10100);
            }
            return;
        }

        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onGetResult(CldOlsErrManager.ERR_NET);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.tripShare(param);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_tripShare");
                CldLog.d(TAG, errRes.errMsg + "_tripShare");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (callback != null) {
                        callback.onGetResult(errRes.errCode);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        });

    }

    /**
     * 发送行程心跳
     * 
     * @param tid
     * @param sharetype
     * @param tripstatus
     * @param destx
     *            目的地x，无效时传-1
     * @param desty
     *            目的地y，无效时传-1
     * @param listener
     */
    public void sendShareHeart(int tid, int sharetype, int tripstatus, int destx, int desty, long planArriveTime,
            String destname, ICldResultListener listener) {
        // Sends one trip heartbeat. tid is not checked here, and there is no network check; a
        // failed send shows up through onErrorResponse.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }

        // Destination coordinates are normalised as in team creation: unless both are positive,
        // both become -1.
        if (destx <= 0 || desty <= 0) {
            destx = -1;
            desty = -1;
        }

        // Negative arrival times are sent as 0; for example -5 becomes 0.
        if (planArriveTime <= 0) {
            planArriveTime = 0;
        }

        final CldKReturn ckr = CldSapKTeam.sendShareHeart(tid, sharetype, tripstatus, destx, desty, planArriveTime,
                destname);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_sendShareHeart");
                CldLog.d(TAG, errRes.errMsg + "_sendShareHeart");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    // Both branches report the raw server code.
                    if (response.errcode == 0) {
                        if (callback != null) {
                            callback.onGetResult(response.errcode);
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetResult(response.errcode);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                CldLog.d("shareH5", "errCode:" + errRes.errCode + ",msg:" + error.getMessage());
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        });

    }

    /**
     * 发送短信
     * 
     * @param msg
     * @param listener
     */
    public void sendMobileMsg(CldKMobileMsg msg, ICldResultListener listener) {
        // Sends a text message through the server. msg must not be null, since its mobile field is
        // read before any other check.
        final ICldResultListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001);
            }
            return;
        }

        // A number that CldKConfigAPI rejects gives -1 and no request.
        if (!CldKConfigAPI.getInstance().isPhoneNum(msg.mobile)) {
            if (callback != null) {
                callback.onGetResult(-1);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.sendMobileMsg(msg);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_sendMobileMsg");
                CldLog.d(TAG, errRes.errMsg + "_sendMobileMsg");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (response.errcode == 0) {
                        if (callback != null) {
                            callback.onGetResult(response.errcode);
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetResult(response.errcode);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                CldLog.d("sendMobileMsg", "errCode:" + errRes.errCode + ",msg:" + error.getMessage());
                if (callback != null) {
                    callback.onGetResult(errRes.errCode);
                }
            }
        });
    }

    /**
     * 获取分享状态
     * 
     * @param tid
     * @param sharetype
     * @param listener
     */
    public void getShareState(int tid, int sharetype, ICldKTeamShareStateListener listener) {
        // Asks for a team's share state. On code 0 the parsed reply object itself is handed to the
        // listener as the state; on any error the state is null.
        final ICldKTeamShareStateListener callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001, null);
            }
            return;
        }

        // Only login is checked here; there is no tid or network check.
        final CldKReturn ckr = CldSapKTeam.getShareState(tid, sharetype);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtTeamShareState.class, false,
                new ICldResponse<ProtTeamShareState>() {

                    @Override
                    public void onResponse(ProtTeamShareState response) {
                        CldSapParser.parseObject(response, ProtBase.class, errRes);
                        CldLog.d(TAG, errRes.errCode + "_getShareState");
                        CldLog.d(TAG, errRes.errMsg + "_getShareState");
                        CldOlsErrManager.handleErr(ckr, errRes);
                        errCodeFix(errRes);
                        if (response != null) {
                            if (response.errcode == 0) {
                                if (callback != null) {
                                    callback.onGetResult(response.errcode, response);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onGetResult(response.errcode, null);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetResult(CldOlsErrManager.ERR_PARSE, null);
                            }
                        }
                    }

                    @Override
                    public void onGetReqKey(final String reqKey) {
                    }

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        CldOlsErrManager.handlerException(error, errRes);
                        CldLog.d("sendMobileMsg", "errCode:" + errRes.errCode + ",msg:" + error.getMessage());
                        if (callback != null) {
                            callback.onGetResult(errRes.errCode, null);
                        }
                    }
                });
    }

    /**
     * 分时分享
     */
    public void shareTrip(int tid, int sharetype, int startX, int startY, int destX, int destY,
            int planArriveTime, String destname, String destaddr, String remark, String sharephonenum,
            final ICldKShareTripListener listener) {
        // Starts a timed trip share. Unlike most methods, the listener receives a message string
        // with the code: fixed text for local failures, the server's errmsg for replies, and the
        // Volley error message for transport failures.
        final ICldKShareTripListener callback = listener;

        final CldKReturn errRes = new CldKReturn();
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onShareTrip(20001, "未登录");
            }
            return;
        }

        if (tid <= 0) {
            CldLog.e(TAG, "updatePos parm is invalid!");
            if (callback != null) {
                callback.onShareTrip(10100, "参数有误");
            }
            return;
        }

        if (!CldPhoneNet.isNetConnected()) {
            if (callback != null) {
                callback.onShareTrip(CldOlsErrManager.ERR_NET, "网络不给力,请检查网络");
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.shareTrip(tid, sharetype, startX, startY, destX, destY, planArriveTime,
                destname, destaddr, remark, sharephonenum);
        CldHttpClient.post(ckr.url, ckr.jsonPost, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_shareTrip");
                CldLog.d(TAG, errRes.errMsg + "_shareTrip");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                // Both branches pass the server's own code and message straight through.
                if (response != null) {
                    if (response.errcode == 0) {
                        if (callback != null) {
                            callback.onShareTrip(response.errcode, response.errmsg);
                        }
                    } else {
                        if (callback != null) {
                            callback.onShareTrip(response.errcode, response.errmsg);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onShareTrip(CldOlsErrManager.ERR_PARSE, "解析失败");
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                CldLog.d("shareH5", "errCode:" + errRes.errCode + ",msg:" + error.getMessage());
                if (callback != null) {
                    callback.onShareTrip(errRes.errCode, error.getMessage());
                }
            }
        });

    }

    /**
     * 平台拥堵消息
     * 
     * @param tid
     * @param listener
     */
    public void getTrafficEventMsg(int tid, final ICldTrafficEventMsg listener) {
        // Fetches the platform's congestion messages for team tid. On code 0 the listener receives
        // the eventmsg field of the reply; on any error it receives null.
        final ICldTrafficEventMsg callback = listener;
        final CldKReturn errRes = new CldKReturn();

        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (callback != null) {
                callback.onGetResult(20001, null);
            }
            return;
        }

        final CldKReturn ckr = CldSapKTeam.getTrafficEventMsg(tid);
        // This get overload takes an extra false flag between the reply type and the handler,
        // unlike the other gets here.
        CldHttpClient.get(ckr.url, ProtTrafficEventMsg.class, false, new ICldResponse<ProtTrafficEventMsg>() {

            @Override
            public void onResponse(ProtTrafficEventMsg response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_getTrafficEventMsg");
                CldLog.d(TAG, errRes.errMsg + "_getTrafficEventMsg");
                CldOlsErrManager.handleErr(ckr, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    if (response.errcode == 0) {
                        if (callback != null) {
                            callback.onGetResult(response.errcode, response.eventmsg);
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetResult(response.errcode, null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(CldOlsErrManager.ERR_PARSE, null);
                    }
                }
            }

            @Override
            public void onGetReqKey(final String reqKey) {
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                CldLog.d("sendMobileMsg", "errCode:" + errRes.errCode + ",msg:" + error.getMessage());
                if (callback != null) {
                    callback.onGetResult(errRes.errCode, null);
                }
            }
        });
    }

    /**
     * 错误code特殊处理
     * 
     * @param ckr
     */
    public void errCodeFix(CldKReturn ckr) {
        // Called after every reply in this class, so any request can trigger these recoveries. For
        // 1001 the stored key is cleared before initKey runs, so the new loop does not just reuse
        // the rejected key; initKey's own guard keeps a second concurrent loop from starting.
        switch (ckr.errCode) {
            case 1001:// key失效，需要重新获取
                // 清除key
                CldDalKTeam.getInstance().setCldKTeamKey("");
                // 重新获取
                initKey(null);
                break;
            case 500:
                // 重新获取session
                CldBllKAccount.getInstance().sessionRelogin();
                break;
            case 501:
                // Code 501 marks the session as invalid only when the session named in the reply
                // is non-empty and equal to the current one, so a reply about an older session
                // leaves the current login alone.
                String recSession = CldBllKAccount.getInstance().parseSession(ckr);
                if (recSession.equals(CldKAccountAPI.getInstance().getSession()) && !TextUtils.isEmpty(recSession)) {
                    CldKAccountAPI.getInstance().sessionInvalid(501, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Result of my-team lookups: teamInfo is set only with code 0 and is null for every other
     * code.
     */
    public interface ICldKTeamInitlistener {
        public void onGetMyTeamInfo(int errCode, final CldKJoinTeam teamInfo);
    }

    /**
     * Result of the team-list load: lst is the filtered list with code 0 and null otherwise.
     */
    public interface ICldKTeamListListener {
        public void onGetMyTeamList(int errCode, List<ProtTeamData> lst);
    }

    /**
     * Result of a single team lookup: teamInfo is set only with code 0.
     */
    public interface ICldKGetTeamInfoListener {
        public void onGetTeamInfo(int errCode, CldKTeamInfo teamInfo);
    }

    /**
     * tid is positive only on success; existTid, existTeamName and existTeamRule describe a
     * conflicting team only for code 1011 and are otherwise -1, null (or empty) and -1.
     */
    public interface ICldKCreateTeamListener {
        public void onCreateTeam(int errCode, int tid, int existTid, String existTeamName, int existTeamRule);
    }

    /**
     * existTid, existTeamName and existTeamRule describe the conflicting team only for code 1011;
     * other results carry -1, null (or empty) and -1.
     */
    public interface ICldKJoinTeamListener {
        public void onJoinTeam(int errCode, int existTid, String existTeamName, int existTeamRule);
    }

    /**
     * 队伍成员显示等级
     */
    public enum ETeamMemberDetailLevel {
        // 位置等基本信息
        DETAIL_BRIEF,
        // 用户昵称，头像，车系等普通信息
        DETAIL_REGULAR
    }

    /**
     * Member results: a non-null list with code 0, except the position refresh, which reports 0
     * with null when no member has a position.
     */
    public interface ICldKTeamMembersListener {
        public void onGetTeamMembers(int errCode, List<CldKTeamMember> lstOfMemebers);
    }

    /**
     * Message results: the list is non-null for any parsed reply, even one with an error code, and
     * null for local checks, parse failures and transport errors.
     */
    public interface ICldRecTeamMessageListener {
        public void onRecTeamMessage(int errCode, List<CldKTeamMessage> lst);
    }

}
