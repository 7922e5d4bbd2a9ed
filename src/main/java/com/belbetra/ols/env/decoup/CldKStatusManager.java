/*
 * Dispatches login and logout events to registered modules kept in one list. Register and
 * unregister lock the list on this instance. Dispatch copies the list under that lock, then calls
 * each module outside it, so a callback can register or unregister modules without a
 * ConcurrentModificationException.
 */
package com.belbetra.ols.env.decoup;

import com.belbetra.ols.env.decoup.bean.CldKStatusMod;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态变更分发：登录成功、退出登录时通知已注册的模块。
 */
public class CldKStatusManager {

    private static CldKStatusManager instance;

    private final List<CldKStatusMod> mods = new ArrayList<CldKStatusMod>();

    public static CldKStatusManager getInstance() {
        if (instance == null) {
            synchronized (CldKStatusManager.class) {
                if (instance == null) {
                    instance = new CldKStatusManager();
                }
            }
        }
        return instance;
    }

    private CldKStatusManager() {
    }

    /** 同一模块只注册一次 */
    public synchronized void regist(CldKStatusMod mod) {
        if (mod != null && !mods.contains(mod)) {
            mods.add(mod);
        }
    }

    public synchronized void unRegist(CldKStatusMod mod) {
        mods.remove(mod);
    }

    public void onLoginSuccess() {
        for (CldKStatusMod mod : snapshot()) {
            mod.onLoginSuccess();
        }
    }

    public void onLoginOut() {
        for (CldKStatusMod mod : snapshot()) {
            mod.onLoginOut();
        }
    }

    /**
     * The copy gives iteration a fixed list; registrations changed during a dispatch take effect
     * from the next event.
     */
    private synchronized List<CldKStatusMod> snapshot() {
        return new ArrayList<CldKStatusMod>(mods);
    }
}
