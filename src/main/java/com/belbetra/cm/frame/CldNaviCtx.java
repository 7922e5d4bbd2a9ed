/*
 * Process-wide navigation state held in static fields: the application and its context, a latched
 * first-fix flag, and a name-to-class registry that lets shared code open a project's mode classes
 * by name. setAppContext must run before getAppLogFilePath, because that method dereferences the
 * stored context.
 */
package com.belbetra.cm.frame;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import android.app.Application;
import android.content.Context;

import com.belbetra.nv.location.CldLocator;

/**
 * 导航应用上下文：应用对象、日志路径、首次定位状态，以及模式名到类的注册表
 * （公共库按名称打开项目自己的模式类，由AbsNaviApplication.initProject()填写）。
 */
public class CldNaviCtx {

    private static Context appContext;

    private static Application application;

    private static boolean firstLocSuccess = false;

    private static final Map<String, Class<?>> modeClasses = new HashMap<String, Class<?>>();

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /** 日志目录（应用私有文件目录下的log） */
    public static String getAppLogFilePath() {
        File dir = new File(appContext.getFilesDir(), "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 本次运行是否已定位成功过（首个有效定位点之后一直为真） */
    public static boolean isFirstLocSuccess() {
        // Latches: CldLocator.isGpsValid is polled only until it first reports true, and after
        // that the flag stays true for the rest of the process.
        if (!firstLocSuccess) {
            firstLocSuccess = CldLocator.isGpsValid();
        }
        return firstLocSuccess;
    }

    /** 注册模式名对应的类 */
    public static void putClass(String name, Class<?> cls) {
        // Registering a name that is already present replaces the earlier class.
        modeClasses.put(name, cls);
    }

    /** 按模式名取类，未注册时为null */
    public static Class<?> getClass(String name) {
        return modeClasses.get(name);
    }
}
