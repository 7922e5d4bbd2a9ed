/*
 * A singleton created at class load that holds the shared constants and flags for the EC voice
 * connection. These are an init error code, three broadcast action strings, a static connection
 * flag and a static SoftUpdate record with a version, a description and a force flag. The talkie
 * code calls its static outToLog for logging, and setHandler stores a Handler under the instance
 * lock.
 */
package com.belbetra.cm.util.talkie;

import android.content.Context;
import android.os.Handler;

/**
 * EC SDK
 * 
 */
public class CldEcHelper {

    public static final String TAG = "cldec";


    public static final int ERROR_CODE_INIT = -3;

    public static final String ACTION_SDK_CONNECT = "com.mainframe.Intent_Action_SDK_CONNECT";

    public static final String ACTION_KICK_OFF = "com.mainframe.Intent_ACTION_KICK_OFF";

    public static final String ACTION_LOGOUT = "com.mainframe.EC_logout";
    
    /**
     * Created during class initialisation, so getInstance never returns null and needs no locking.
     */
    private static CldEcHelper sInstance = new CldEcHelper();
    private boolean mKickOff = false;
    /**
     * Static and public, so every caller reads and writes the same connection flag.
     */
    public static boolean mConnectState = false;

    /**
     * A plain value holder for update details; force carries whether the update is mandatory.
     */
    public static class SoftUpdate {
        public SoftUpdate(String version, String desc, boolean force) {
            this.version = version;
            this.force = force;
            this.desc = desc;
        }

        public String version;
        public boolean force;
        public String desc;
    }

    private Handler handler;
    public static SoftUpdate mSoftUpdate;

    private Context mContext;

    private CldEcHelper() {

    }

    public static void init(Context context) {
    }

    public static CldEcHelper getInstance() {
        return sInstance;
    }

    /**
     * Synchronized on the instance, so the handler is set under the same lock as any other
     * synchronized method of this object.
     */
    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public static boolean isEcOpen() {
       return false;
    }

    public static void logout(boolean b_force) {
    }

    public static void release() {
    }

    public void leaveEcRoom(String lngEcgId) {
    }

    /**
     * 加入录音房间
     *
     * @param lngEcgId
     */
    public void joinEcRoom(String lngEcgId) {
    }

    public static void outToLog(String msg) {
    }

}
