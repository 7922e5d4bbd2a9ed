/*
 * Application base class that loads the native libraries once, when the class is first
 * initialized, and then runs a fixed startup sequence in onCreate. On test builds, StrictMode
 * checks are turned on before anything else. The subclass hook initProject runs next. The shared
 * context, the base parameters, logging, crash capture, the database, crash reporting, statistics
 * and push registration follow in that order. The log and crash file paths come from
 * CldNaviCtx.getAppLogFilePath(), which is only called after the context has been stored there.
 */
package com.belbetra.cm.frame;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.cm.launch.activity.CldTimeUtil;
import com.belbetra.cm.misc.statistics.CldNvStatistics;
import com.belbetra.cm.util.CldCrashReport;
import com.belbetra.cm.util.ucenter.CldMiPushAPI;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.log.CldCrashHandler;
import com.belbetra.log.CldLog;
import com.belbetra.nv.util.CldNaviUtil;

/**
 * 1、对BP相关软件进行初始化
 * 2、对运维日志相关模块进行初始化，捕获异常
 * 
 */
@SuppressWarnings("unused")
public abstract class AbsNaviApplication extends Application {

    /* 目标的堆利用率，范围在0 - 1之间 */
    private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    
    /* heap大小 */
    private static final int CWJ_HEAP_SIZE             = 6 * 8 * 1024 * 1024; 
    
    static {
        // All the loads share one try block, so the first library that fails to load stops every
        // load after it.
        try {
            System.loadLibrary("navione");
            System.loadLibrary("hmi_opengl_android");
            System.loadLibrary("cldbase");
            System.loadLibrary("hmi_package_android");
            System.loadLibrary("hmi_frame_android");
            System.loadLibrary("hmi_facade_android");
            System.loadLibrary("kclan_jni");
            System.loadLibrary("navicm_misc_v1.0");
        } catch (Exception | UnsatisfiedLinkError e) {
            // The error is only printed, so class initialization still completes and the app
            // starts without the libraries that were not loaded.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCreate() {
    	// Violations are only logged, never fatal, and only test builds set these policies.
    	if (CldNaviUtil.isTestVerson()) {
    		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
    		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
    	}
    	super.onCreate();
    	
    	CldTimeUtil.logTime("AbsNaviApplication onCreate start");
		// The subclass hook runs before CldNaviCtx receives the context and before CldBase.init,
		// so any work it does comes ahead of those steps.
		initProject();
    	// 1. 设置appContext
        CldNaviCtx.setAppContext(getApplicationContext());
        CldNaviCtx.setApplication(this);

        //2. 设置BP
        CldBaseParam param = new CldBaseParam();
        param.ctx = getApplicationContext();
        CldBase.init(param);
        
        //3. 设置日志文件路径
        CldLog.setLogFileName(CldNaviCtx.getAppLogFilePath() + "/cldlog.txt");
        // Test builds enable both logcat and file output, and release builds disable both.
        if (CldNaviUtil.isTestVerson()) {
            CldLog.setLogCat(true);
            CldLog.setLogFile(true);
        } else {
            CldLog.setLogCat(false);
            CldLog.setLogFile(false);
        }
        
        //4. 保存崩溃日志
        CldCrashHandler crashHandler = CldCrashHandler.getInstance();
        crashHandler.init(this, CldNaviCtx.getAppLogFilePath() + "/logtrace.cr");
        // The handler becomes the default for every thread only after its trace file path has been
        // set by init.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        crashHandler.start();
        
        //5.数据库初始化
        CldDbUtils.create(6);
        
        //6.崩溃上报初始化
        CldCrashReport mCrashReport = new CldCrashReport();
        mCrashReport.init(getApplicationContext());
        
        //7.统计
        CldNvStatistics.init(this);
        
        //8.小米推送注册
        CldMiPushAPI.init();
        
        ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);       
    	// This is the memory class in megabytes. It is replaced by the large memory class when the
    	// manifest requests a large heap, and it is logged only in that case.
    	int heapSize = am.getMemoryClass();
    	if (isLargeHeap(getApplicationContext())) {
    		heapSize = am.getLargeMemoryClass(); 
    		CldLog.i("heapSize", "heapSize:" + heapSize + " M");
    	}
    	
        CldTimeUtil.logTime("AbsNaviApplication onCreate end");
    }
    
    private static boolean isLargeHeap(Context context) {    
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;    
    }
	    
    
    /*
     *  初始化工程 
     */
    protected abstract void initProject();

    /**
     * 退出时结束进程
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        System.exit(0);
    }
}
