/*
 * Gives other modules one process-wide entry point to the account module. It holds a single
 * registered ICldDecoupKAccountListener and forwards each account query or action to it. Until
 * initKA supplies one, every getter logs a warning and returns a fallback: -1 for the kuid, an
 * empty string, false, or LOGIN_NONE. Actions only log in that case. Status registration and login
 * notifications bypass the listener and go straight to CldKStatusManager, and CldLoginStatus
 * converts login states to and from the ints 0, 1 and 2.
 */
package com.belbetra.ols.env.decoup;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.decoup.bean.CldKStatusMod;
import com.belbetra.ols.env.decoup.bean.CldKuidUserInfoKV;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;

import java.util.List;

public class CldKDecoupAPI {

    /**
     * Log tag for every warning written when no account listener is registered.
     */
    private String TAG              = "ols_decoup";

    private static CldKDecoupAPI instance = null;
    
    /**
     * Set only by initKA and never cleared; a later non-null registration replaces the earlier
     * one.
     */
    private ICldDecoupKAccountListener listener;

    private CldKDecoupAPI() {
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static CldKDecoupAPI getInstance() {
        if (instance == null) {
            synchronized (CldKDecoupAPI.class) {
                if (instance == null) {
                    instance = new CldKDecoupAPI();
                }
            }

        }
        return instance;
    }
    
    /**
     * 注册账号模块监听器
     */
    public void initKA(ICldDecoupKAccountListener listener) {
        // A null argument is ignored rather than clearing the current listener, so this method
        // cannot unregister the account module.
        if (listener != null)
            this.listener = listener;
    }

    /**
     * Returns -1 when no listener is registered; callers see that value instead of a kuid.
     */
    public long getKuid() {
        if (listener != null)
            return listener.getKuid();
        CldLog.w(TAG, "has not register kaccount mod!");
        return -1L;
    }

    public String getSession() {
        if (listener != null)
            return listener.getSession();
        CldLog.w(TAG, "has not register kaccount mod!");
        return "";
    }
    
    public String getLoginname(){
        if (listener != null)
            return listener.getLoginname();
        CldLog.w(TAG, "has not register kaccount mod!");
        return "";
    }
    
    public String getUsername() {
        if (listener != null)
            return listener.getUsername();
        CldLog.w(TAG, "has not register kaccount mod!");
        return "";
    }

    public boolean isLogined() {
        if (listener != null)
            return listener.isLogined();
        CldLog.w(TAG, "has not register kaccount mod!");
        return false;
    }

    public void sessionRelogin() {
        if (listener != null)
            listener.sessionRelogin();
        else
            CldLog.w(TAG, "has not register kaccount mod!");
    }

    /**
     * Hands ckr to the listener as is; with no listener the result is an empty string, not null.
     */
    public String parseSession(CldKReturn ckr) {
        if (listener != null)
            return listener.parseSession(ckr);
        CldLog.w(TAG, "has not register kaccount mod!");
        return "";
    }

    public void sessionInvalid(int p1, int p2) {
        if (listener != null)
            listener.sessionInvalid(p1, p2);
        else
            CldLog.w(TAG, "has not register kaccount mod!");
    }

    public String getBindMobile() {
        if (listener != null)
            return listener.getBindMobile();
        CldLog.w(TAG, "has not register kaccount mod!");
        return "";
    }
    
    /**
     * 返回登录状态
     */
    public CldLoginStatus getLoginStatus() {
        if (listener != null)
            return listener.getLoginStatus();
        CldLog.w(TAG, "has not register kaccount mod!");
        return CldLoginStatus.LOGIN_NONE;
    }

    /**
     * The parameter named listener shadows the field, so this.listener is the account module and
     * listener is the result callback passed on; with no module registered the callback is never
     * invoked.
     */
    public void updateTeamInfo(byte [] kuids,String name ,String phone,ICldResultListener listener) {
        if (this.listener != null)
            this.listener.updateTeamInfo(kuids,name,phone,listener);
        else
            CldLog.w(TAG, "has not register kaccount mod!");
    }
    
    /**
     * 注册状态变更
     */
    public void regist(CldKStatusMod stateChg) {
        // Goes to CldKStatusManager, not to the account listener, so registration works even
        // before initKA.
        CldKStatusManager.getInstance().regist(stateChg);
    }
    
    /**
     * 反注册状态变更
     */
    public void unRegist(CldKStatusMod stateChg) {
        CldKStatusManager.getInstance().unRegist(stateChg);
    }
    
    /**
     * 登录成功通知
     */
    public void onLoginSuccess() {
        // Login and logout notices are delivered through CldKStatusManager regardless of whether
        // an account listener is registered.
        CldKStatusManager.getInstance().onLoginSuccess();
    }
    
    public void onLoginOut() {
        CldKStatusManager.getInstance().onLoginOut();
    }
    
    /**
     * 通过kuid获取用户信息
     */
    public void getUserInfoByKuids(long[] kuids, ICldKGetUIsListener listener) {
        // As in updateTeamInfo, the callback is only handed on when an account module is
        // registered; otherwise it never hears back.
        if (this.listener != null)
            this.listener.getUserInfoByKuids(kuids, listener);
        else
            CldLog.w(TAG, "has not register kaccount mod!");
    }
    
    public enum CldLoginStatus {
        LOGIN_NONE, LOGIN_DOING, LOGIN_DONE;
        /**
         * Maps NONE to 0, DOING to 1 and DONE to 2; a null status throws NullPointerException from
         * the switch.
         */
        public static int valueOf(CldLoginStatus status) {
            switch (status) {
              case LOGIN_DOING:
                  return 1;
              case LOGIN_DONE:
                  return 2;
              case LOGIN_NONE:                  
              default:
                  return 0;
            }
        }

        /**
         * Inverse of valueOf; any int outside 0..2, such as -1 or 3, comes back as LOGIN_NONE, and
         * value(valueOf(s)) returns s for each state.
         */
        public static CldLoginStatus value(int v) {
            switch (v) {
              case 0:
                  return LOGIN_NONE;
              case 1:
                  return LOGIN_DOING;
              case 2:
                  return LOGIN_DONE;
              default:
                  return LOGIN_NONE;
            }
        }
    }
    
    /**
     * Result callback for getUserInfoByKuids; the registered account module supplies errorCode and
     * infos.
     */
    public interface ICldKGetUIsListener {
        void onGetResult(int errorCode, List<CldKuidUserInfoKV> infos);
    }
    
    /**
     * Contract the account module implements and registers through initKA; each method backs the
     * forwarder of the same name above.
     */
    public interface ICldDecoupKAccountListener{
        
        long getKuid();

        String getSession();
        
        String getLoginname();
        
        String getUsername();

        boolean isLogined();

        void sessionRelogin();

        String parseSession(CldKReturn ckr);

        void sessionInvalid(int p1, int p2);

        String getBindMobile();
        
        CldLoginStatus getLoginStatus();
        
        void updateTeamInfo(byte [] kuids,String name ,String phone,ICldResultListener listener);
        
        void getUserInfoByKuids(long[] kuids, ICldKGetUIsListener listener);
    }
}
