/*
 * Static access point for the engine environment object, the project type and the app paths,
 * passing context and log-path requests on to CldNaviCtx. projectType stays 0 until setProjectType
 * is called, and eMode has no setter here, so isEMode returns false.
 */
package com.belbetra.nv.env;

import java.io.File;

import android.content.Context;

import com.belbetra.cm.frame.CldNaviCtx;

import hmi.packages.HPSysEnv;

/**
 * 导航基础环境：引擎环境（HPSysEnv）、项目类型与应用路径
 * （应用上下文取自CldNaviCtx）。
 */
public class CldNvBaseEnv {

    /** 引擎环境，全应用唯一 */
    private static final HPSysEnv hpSysEnv = new HPSysEnv();

    /** 项目类型：1 轿车，2 货车（由AbsNaviApplication.initProject()设置） */
    private static int projectType = 0;

    /** 是否处于E模式（工程模式） */
    private static boolean eMode = false;

    public static HPSysEnv getHpSysEnv() {
        return hpSysEnv;
    }

    public static int getProjectType() {
        return projectType;
    }

    public static void setProjectType(int type) {
        projectType = type;
    }

    public static boolean isEMode() {
        return eMode;
    }

    public static Context getAppContext() {
        return CldNaviCtx.getAppContext();
    }

    /** 日志目录 */
    public static String getAppLogFilePath() {
        return CldNaviCtx.getAppLogFilePath();
    }

    /** 应用数据目录（应用私有文件目录） */
    public static String getAppPath() {
        // Needs the app context to exist; a null context makes this call fail with a
        // NullPointerException.
        File dir = CldNaviCtx.getAppContext().getFilesDir();
        return dir.getAbsolutePath();
    }
}
