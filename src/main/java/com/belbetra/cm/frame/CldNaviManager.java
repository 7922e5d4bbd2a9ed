/*
 * Brings navigation up once per run and tears it down on exit. init reports to the listener in a
 * fixed order: onStart, then either onFailure, or progress 1/2 and 2/2 followed by onSuccess; a
 * repeat call after success reports 2/2 and success without redoing any work. Both methods
 * synchronize on the singleton, and unInit clears the flag so the next init repeats every step.
 */
package com.belbetra.cm.frame;

import java.io.File;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.belbetra.location.CldLocationManager;
import com.belbetra.location.CldLocationNlp;
import com.belbetra.log.CldLog;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.location.CldGpsEmulator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapOptions;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.frame.ICldProgressListener;

/**
 * 导航初始化/反初始化：启动界面调用init，进度和结果交给ICldProgressListener；退出前调用unInit。
 */
public class CldNaviManager {

    private static final String TAG = "CldNaviManager";

    /** 初始化的步骤数 */
    private static final int INIT_STEPS = 2;

    private static CldNaviManager instance;

    private boolean inited = false;

    /** GPS回放（应用目录下有GPS_EMU.LOG时回放） */
    private CldGpsEmulator gpsEmulator;

    /** 网络定位及其注册处 */
    private final CldLocationNlp nlp = new CldLocationNlp();
    private LocationManager locationManager;

    private CldNaviManager() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized CldNaviManager getInstance() {
        if (instance == null) {
            instance = new CldNaviManager();
        }
        return instance;
    }

    /**
     * 初始化导航：1.应用数据目录；2.导航引擎（消息分发）。已初始化时直接成功。
     */
    public synchronized void init(Context context, ICldProgressListener listener) {
        listener.onStart();
        if (inited) {
            listener.updateProgress(INIT_STEPS, INIT_STEPS);
            listener.onSuccess();
            return;
        }
        // 1. 应用数据目录（日志目录在其下）
        File appDir = context.getApplicationContext().getFilesDir();
        // On failure inited stays false, so a later init retries from the first step.
        if (!appDir.exists() && !appDir.mkdirs()) {
            listener.onFailure(-1, "cannot create " + appDir);
            return;
        }
        // Creates the log directory under the files dir; this reads CldNaviCtx's stored context,
        // so setAppContext must have been called first.
        CldNaviCtx.getAppLogFilePath();
        listener.updateProgress(1, INIT_STEPS);
        // 2. 导航引擎：引擎消息从此分发给各监听
        CldEngine.getInstance();
        // 地图与位置刷新在主线程处理（引擎的图幅、定位更新由此转给地图视图）
        CldMapUpdater.init();
        // 地图起始中心：有定位取定位点，否则取上次记下的位置
        CldMapApi.setMapCenter(new CldMapOptions().mapCenter);
        // 网络定位：结果经CldLocationManager交给定位器
        CldLocationNlp.setListener(CldLocationManager.getInstance());
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Requests network fixes every 1000 ms with no minimum distance, delivered to nlp on the
        // main thread; unInit removes this same listener.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, nlp, Looper.getMainLooper());
        gpsEmulator = new CldGpsEmulator();
        gpsEmulator.start();
        listener.updateProgress(2, INIT_STEPS);
        // Set only after every step has run, so an exception partway through leaves the manager
        // uninitialized.
        inited = true;
        CldLog.i(TAG, "init done: " + appDir);
        listener.onSuccess();
    }

    /** 退出导航 */
    public synchronized void unInit() {
        inited = false;
        if (gpsEmulator != null) {
            gpsEmulator.stop();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(nlp);
        }
        CldLog.i(TAG, "unInit");
    }
}
