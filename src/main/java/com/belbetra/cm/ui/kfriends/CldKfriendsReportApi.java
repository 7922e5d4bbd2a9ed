/*
 * Queues task codes to report to a friend-task service, saves each as a row in a local database
 * table, and retries delivery on a repeating background job. reportTask and failed navigation
 * reports add codes to mUpList and save a pending KReportTaskDB row; initTask then starts one
 * periodic job running checkUpdateTask. That job snapshots the list, sends it in one request, and
 * on success removes the sent codes and rewrites their rows as done. readFormDb reloads pending
 * rows at start-up, clearData drops list and table, and every edit of mUpList happens under the
 * object lock.
 */
package com.belbetra.cm.ui.kfriends;

import android.text.TextUtils;

import com.belbetra.cm.util.CldModeUtils;
import com.belbetra.cm.util.more.CldMoreUtil;
import com.belbetra.cm.util.setting.CldComAddressUtil;
import com.belbetra.cm.util.ucenter.CldKAccountUtil;
import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.kfriend.CldKFriendAPI;
import com.belbetra.ols.module.kfriend.CldKFrientReportBean;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.utils.CldTask;

import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public class CldKfriendsReportApi {
    private static CldKfriendsReportApi ourInstance = new CldKfriendsReportApi();
    /**
     * Only initTask assigns it and nothing here clears it, so the periodic job is created at most
     * once per process.
     */
    private ScheduledFuture schedule;

    /**
     * Duplicates are kept: calling reportTask(2008) twice queues "2008" twice, and a later
     * successful send drops both copies through removeAll.
     */
    private List<String> mUpList = new ArrayList<String>();
    /**
     * 1000 * 60 * 5 = 300000 ms, a five-minute repeat period.
     */
    private static final int CYCLE_TIME = 1000 * 60 * 5;
    private final Object object = new Object();

    public static CldKfriendsReportApi getInstance() {
        return ourInstance;
    }

    private CldKfriendsReportApi() {

    }

    /**
     * Synchronized on the instance, so two callers cannot both see schedule as null and start two
     * jobs; nothing is scheduled while the queue is empty, so a later reportTask call is what
     * starts it.
     */
    private synchronized void initTask() {
        if (schedule == null) {
            if (mUpList != null && mUpList.size() > 0) {
                schedule = CldTask.schedule(new Runnable() {
                    @Override
                    public void run() {
                        checkUpdateTask();
                    }
                }, 500, CYCLE_TIME);

            }
        }
    }

    /**
     * Reloads rows not marked done into the queue, skipping rows with an empty code. Calling it
     * twice queues the same codes twice.
     */
    public void readFormDb() {
        List<KReportTaskDB> dbList = getReportDbList(false);
        if (dbList == null) {
            outLog("init read fromDb null");
        } else {
            outLog("init read fromDb size=" + dbList.size());
        }
        synchronized (object) {
            if (dbList != null && dbList.size() > 0) {
                for (KReportTaskDB temp : dbList) {
                    if (temp == null) {
                        continue;
                    }
                    outLog("readdb code id=" + temp.getkTaskCode() + ";isReport=" + temp.isReport);
                    if (!TextUtils.isEmpty(temp.getkTaskCode()) && temp.isReport == 0) {
                        mUpList.add(temp.getkTaskCode());
                    } else {
                        outLog("获取数据库，kcode为空");
                    }
                }
                outLog("read from db done ,add listsize =" + mUpList.size());
                // Runs whenever rows were read, even if none were queued; initTask rechecks the
                // queue itself.
                initTask();
            }
        }

    }

    /**
     * Runs on the scheduler's thread; without a network connection it returns and leaves the queue
     * for the next cycle.
     */
    private void checkUpdateTask() {
        if (!CldPhoneNet.isNetConnected()) {
            return;
        }
        if (mUpList != null && mUpList.size() > 0) {
            StringBuilder sBuilder = new StringBuilder();
            // The joined code text is built only in test builds, so in other builds the success
            // log below shows an empty list.
            if (CldNaviUtil.isTestVerson()) {
                for (int i = 0; i < mUpList.size(); i++) {
                    sBuilder.append(mUpList.get(i) + ";");
                }
                outLog("ready report :" + sBuilder.toString());
            }
            // The snapshot is taken under the lock so codes added during the request survive the
            // success handler, except that removeAll also drops a newly queued code equal to one
            // in the snapshot.
            final List<String> mUpingList = new ArrayList<String>();
            final StringBuilder stringBuilder = sBuilder;
            synchronized (object) {
                mUpingList.addAll(mUpList);
            }

            CldKFriendAPI.getInstance().updateKFriendTaskList(mUpingList, new CldKFriendAPI.IKFupdateTaskListListener() {
                @Override
                public void onGetResult(CldErrCode code) {
                    if (code.errCode == 0) {
                        outLog("report success:" + stringBuilder.toString());
                        // On success the rows are rewritten as done on a separate thread and the
                        // codes leave the queue; on failure both stay for the next cycle.
                        udpateFromDb(mUpingList);
                        synchronized (object) {
                            mUpList.removeAll(mUpingList);
                        }
                    } else {
                        outLog("report fail ，error code=" + code + ";msg=" + code.errMsg);
                    }
                }
            });

            // Apart from the batch request, each pending 1004 row is resent every cycle and
            // deleted on success. This happens only while the queue is non-empty, which holds
            // after a failed navigation report because that also queues 1004.
            final List<KReportTaskDB> dbList = getReportDbList(false);
            for (int i = 0; i < dbList.size(); i++) {
                final KReportTaskDB temp = dbList.get(i);
                if (temp.getkTaskCode().equals("1004")) {
                    // For a 1004 row written by saveToDbNaviTask, reportTime holds the distance,
                    // narrowed here from long to int.
                    final int distance = (int) temp.getReportTime();
                    outLog("navi ready report again:" + temp.getReportTime());
                    CldKFriendAPI.getInstance().updateNaviTask((int) temp.getReportTime(),
                            new CldKFriendAPI.IKFriendUpdateNaviListener() {
                                @Override
                                public void onUpdateResult(CldErrCode code) {
                                    if (code.errCode == 0) {
                                        outLog("navi report success again:" + distance);
                                        CldDbUtils.delete(temp);
                                    } else {
                                        outLog("navi report fail again，error code= " + code.errCode + ";msg=" + code.errMsg);
                                    }
                                }
                            });
                }
            }
        }
    }


    /**
     * Moves the database rewrite off the calling thread; a null or empty list starts no thread.
     */
    private void udpateFromDb(final List<String> mUpingList) {
        if (mUpingList != null && mUpingList.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateToDone(mUpingList);
                }
            }).start();
        }
    }

    /**
     * Deletes every KReportTaskDB row, pending or done; a running job keeps firing and finds
     * nothing to send.
     */
    public void clearData() {
        outLog("clearData");
        synchronized (object) {
            mUpList.clear();
        }
        CldDbUtils.deleteAll(KReportTaskDB.class);
    }

    /**
     * For each sent code, deletes one matching row and saves a fresh done row with the current
     * time; e.g. sending ["2008"] replaces the 2008 row with one whose isReport is 1.
     */
    private void updateToDone(List<String> mUpingList) {
        if (mUpingList == null || mUpingList.size() < 1) {
            return;
        }
        List<KReportTaskDB> tList = getReportDbList(true);
        if (tList == null || tList.size() < 1) {
            return;
        }
        for (int i = 0; i < mUpingList.size(); i++) {
            final String temp = mUpingList.get(i);
            // Scans backward and stops at the first match, so a code listed twice in mUpingList
            // removes two rows.
            for (int j = tList.size() - 1; j >= 0; j--) {
                final KReportTaskDB t = tList.get(j);
                if (t != null && temp.equals(t.getkTaskCode())) {
                    // remove(j) takes the row out of tList before deleting it, so the same row
                    // cannot match a later code.
                    CldDbUtils.delete(tList.remove(j));
                    outLog("delete from db:" + temp);
                    saveToDb(temp, true);
                    break;
                }
            }
        }
    }

    /**
     * Ignored unless logged in. The code is queued and saved pending, but the send waits for the
     * periodic job; e.g. reportTask(2005) stores kTaskCode "2005" with isReport 0.
     */
    public void reportTask(int taskCode) {
        if (!CldKAccountAPI.getInstance().isLogined()) {
            outLog("you are not login");
            return;
        }
        synchronized (object) {
            mUpList.add("" + taskCode);
        }
        outLog("add report type:" + taskCode);
        saveToDb("" + taskCode, false);
        initTask();
    }

    /**
     * Sends the distance at once rather than queuing it. Success stores a done 1004 row stamped
     * with the current time; failure stores a pending 1004 row holding the distance, queues 1004
     * and starts the retry job.
     */
    public void reportNaviTask(final int distance) {
        if (!CldKAccountAPI.getInstance().isLogined()) {
            outLog("you are not login");
            return;
        }

        outLog("navi ready report:" + distance);
        CldKFriendAPI.getInstance().updateNaviTask(distance, new CldKFriendAPI.IKFriendUpdateNaviListener() {
            @Override
            public void onUpdateResult(CldErrCode code) {
                if (code.errCode == 0) {
                    outLog("navi report success:" + distance);
                    saveToDb("1004", true);
                } else {
                    saveToDbNaviTask("1004", distance, false);
                    outLog("navi report fail，error code=" + code + ";msg=" + code.errMsg);
                    synchronized (object) {
                        mUpList.add("1004");
                    }
                    initTask();

                }
            }
        });
    }

    /**
     * manualLogin is scheduled right after the request is sent and does not wait for the login
     * result.
     */
    public void kFriendLogin() {
        outLog("login ready report:");
        CldKFriendAPI.getInstance().kfriendLogin(new CldKFriendAPI.IKFriendLoginListener() {
            @Override
            public void onLoginResult(CldErrCode code) {
                if (code.errCode == 0) {
                    outLog("login report success:");
                } else {
                    outLog("login report fail，error code=" + code + ";msg=" + code.errMsg);
                }
            }
        });
        manualLogin();
    }

    /**
     * Queues a code for each profile item already filled in: saved addresses at indices 0 and 1,
     * sex 1 or 2, bound email, bound mobile, an alias other than the placeholder 未设置, a user
     * photo, a custom vehicle number and a vehicle type. Each goes through reportTask, so nothing
     * is queued when logged out, and repeating the call queues the codes again.
     */
    public void manualLogin() {
        CldTask.schedule(new Runnable() {
            @Override
            public void run() {
                if (CldComAddressUtil.checkHasDataByIndex(0)) {
                    CldKfriendsReportApi.this.reportTask(2008);
                }
                
                if (CldComAddressUtil.checkHasDataByIndex(1)) {
                    CldKfriendsReportApi.this.reportTask(2017);
                }

                if (CldKAccountUtil.getInstance().getSex() == 1 || CldKAccountUtil.getInstance().getSex() == 2) {
                    CldKfriendsReportApi.this.reportTask(2005);
                }

                if (!TextUtils.isEmpty(CldKAccountAPI.getInstance().getBindEmail())) {
                    CldKfriendsReportApi.this.reportTask(2009);
                }

                if (!TextUtils.isEmpty(CldKAccountAPI.getInstance().getBindMobile())) {
                    CldKfriendsReportApi.this.reportTask(2002);
                }

                if (!TextUtils.isEmpty(CldKAccountUtil.getInstance().getUseralias())
                        && !"未设置".equals(CldKAccountUtil.getInstance().getUseralias())) {
                    CldKfriendsReportApi.this.reportTask(2001);
                }

                if (CldMoreUtil.getUserPhoto() != null) {
                    CldKfriendsReportApi.this.reportTask(2003);
                }

                if (!TextUtils.isEmpty(CldKAccountAPI.getInstance().getCustomVehicleNum())) {
                    CldKfriendsReportApi.this.reportTask(2016);
                }

                if (!TextUtils.isEmpty(CldKAccountAPI.getInstance().getVehicleType())) {
                    CldKfriendsReportApi.this.reportTask(2007);
                }
            }
        }, 3000);
    }

    /**
     * Each line is prefixed with "report:" and passed to CldModeUtils.logToFile with kfriend.txt.
     */
    private void outLog(String text) {
        CldModeUtils.logToFile("report:" + text, "kfriend.txt");
    }

    /**
     * Never returns null: a null read becomes an empty list. With containDone false, rows with
     * isReport 1 are removed in a backward scan so removals do not shift indices not yet visited.
     */
    public synchronized List<KReportTaskDB> getReportDbList(boolean containDone) {
        List<KReportTaskDB> list = CldDbUtils.getAll(KReportTaskDB.class);
        if (list == null) {
            return new ArrayList<KReportTaskDB>();
        } else {
            if (containDone) {
                return list;
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isReport == 1) {
                list.remove(i);
            }
        }
        return list;
    }

    /**
     * Does nothing without a car position. Otherwise the located district ID goes through
     * CldSearchUtils.getCityId, the position is truncated to int, and the outcome is only logged;
     * a failure is neither queued nor stored.
     */
    public void updateCityInfo() {
        HPRoutePlanAPI.HPRPPosition poi = CldModeUtils.getCarPosition();
        if (poi != null && poi.getPoint() != null) {
            int cityId = CldLocator.getLocationDistrictID();
            final String upCityId = (CldSearchUtils.getCityId(CldNvBaseEnv.getHpSysEnv(), cityId) + "");
            final String name = CldModeUtils.getCityNameById(cityId);
            outLog("ready updateCityInfo;upCityId :" + upCityId);
            CldKFriendAPI.getInstance().updateKGoCity((int) poi.getPoint().x, (int) poi.getPoint().y, upCityId, name, new CldKFriendAPI.IKFrientListener() {
                @Override
                public void onGetResult(CldErrCode code, CldKFrientReportBean.ReportResult info) {
                    if (code.errCode == 0 && info != null) {
                        outLog("updateCityInfo sucess;upCityId :" + upCityId);
                    } else {
                        outLog("updateCityInfo fail;upCityId :" + upCityId + ";code =" + code.errCode);
                    }
                }
            });
        }
    }

    /**
     * Ignores empty codes; each call inserts a new row with the current millisecond time, and
     * isDone true becomes isReport 1, false becomes 0.
     */
    private void saveToDb(String code, boolean isDone) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        KReportTaskDB db = new KReportTaskDB();
        db.setkTaskCode(code);
        db.setReportTime(System.currentTimeMillis());
        db.setIsReport(isDone ? 1 : 0);
        outLog("save to db:" + code + ";isReport=" + db.isReport);
        CldDbUtils.save(db);
    }

    /**
     * Used for failed navigation reports; checkUpdateTask later reads this row back and resends
     * the distance it holds.
     */
    private void saveToDbNaviTask(String code, int distance, boolean isDone) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        KReportTaskDB db = new KReportTaskDB();
        db.setkTaskCode(code);
        // the navi distance is kept in the reportTime column
        db.setReportTime(distance);
        db.setIsReport(isDone ? 1 : 0);
        outLog("save to db:" + code + ";isReport=" + db.isReport);
        CldDbUtils.save(db);
    }

    /**
     * One report per row: id is the key column, kTaskCode the code as text, reportTime either a
     * millisecond timestamp or a navigation distance, and isReport 1 for sent and 0 for pending.
     */
    public static class KReportTaskDB {
        @Id
        @Column(column = "id")
        private int id;

        @Column(column = "kTaskCode")
        private String kTaskCode;

        @Column(column = "reportTime")
        private long reportTime;

        @Column(column = "isReport")
        private int isReport;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getkTaskCode() {
            return kTaskCode;
        }

        public void setkTaskCode(String kTaskCode) {
            this.kTaskCode = kTaskCode;
        }

        public long getReportTime() {
            return reportTime;
        }

        public void setReportTime(long reportTime) {
            this.reportTime = reportTime;
        }

        public int getIsReport() {
            return isReport;
        }

        public void setIsReport(int isReport) {
            this.isReport = isReport;
        }
    }
}
