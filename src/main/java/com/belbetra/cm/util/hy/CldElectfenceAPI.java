/*
 * A lazily created singleton with a flag for whether fence checking runs during navigation, which
 * onExitNavi clears.
 */
package com.belbetra.cm.util.hy;

/**
 * 电子围栏（单例）：导航中检查车辆是否驶出/驶入围栏，退出导航时停止检查。
 */
public class CldElectfenceAPI {

    private static CldElectfenceAPI instance;

    /** 是否在导航中检查围栏 */
    private boolean isChecking = false;

    private CldElectfenceAPI() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CldElectfenceAPI getInstance() {
        if (instance == null) {
            instance = new CldElectfenceAPI();
        }
        return instance;
    }

    /**
     * 退出导航：停止围栏检查
     */
    public void onExitNavi() {
        isChecking = false;
    }
}
