/*
 * Holds the application context and answers identity, device and path queries for the online
 * services, most of them read from CldSetting with fallbacks. getInstance builds a new instance
 * whenever CldNaviCtx returns a different context object. Construction seeds the settings and
 * compares the stored version code with the current one to set appUpdate. Hardware identifiers are
 * returned empty, and the device code falls back from ANDROID_ID to a stored random id.
 */
package com.belbetra.ols.env.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.setting.CldSetting;

import java.io.File;
import java.util.UUID;

/**
 * 在线服务环境：应用标识（可由同名CldSetting项设置）、设备信息与应用目录。
 * 首次取实例时把apptype、prover、ols_appPath与本次的应用版本号ols_vercode写入CldSetting，供各模块读取。
 */
public class CldOlsEnv {

    /** 操作系统类型：Android */
    private static final int OSTYPE_ANDROID = 1;

    /**
     * volatile so that the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile CldOlsEnv instance;

    private final Context context;

    private boolean appUpdate;

    public interface ICldOlsModuleInitListener {
        void onInitReslut();
    }

    public interface ICldOlsBaseInitListener {
        void onInitDuid();
    }

    public static CldOlsEnv getInstance() {
        // The context is compared by identity: a different context object replaces the instance
        // and runs the constructor's setting writes again.
        if (instance == null || instance.context != CldNaviCtx.getAppContext()) {
            synchronized (CldOlsEnv.class) {
                if (instance == null || instance.context != CldNaviCtx.getAppContext()) {
                    instance = new CldOlsEnv(CldNaviCtx.getAppContext());
                }
            }
        }
        return instance;
    }

    private CldOlsEnv(Context context) {
        this.context = context;
        // With no context, nothing is written to settings and appUpdate stays false.
        if (context == null) {
            return;
        }
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // 无包信息时用默认值
        }
        // Each default is written only when the setting is empty, so values set earlier are kept.
        if (TextUtils.isEmpty(CldSetting.getString("apptype"))) {
            CldSetting.put("apptype", "1");
        }
        if (TextUtils.isEmpty(CldSetting.getString("prover"))) {
            // Version name from the package, or 1.0 when it is not available.
            CldSetting.put("prover", pi != null && pi.versionName != null ? pi.versionName : "1.0");
        }
        if (TextUtils.isEmpty(CldSetting.getString("ols_appPath"))) {
            CldSetting.put("ols_appPath", new File(context.getFilesDir(), "ols").getAbsolutePath());
        }
        // 记录本次运行的应用版本号；与上次记录的不同即为升级后首次运行
        int verCode = pi != null ? pi.versionCode : 0;
        // Read before the write below. When no code is stored the default equals verCode, so a
        // first install does not count as an update; a stored 12 with a current 13 gives true.
        appUpdate = CldSetting.getInt("ols_vercode", verCode) != verCode;
        CldSetting.put("ols_vercode", verCode);
    }

    private static int getInt(String key, int def) {
        try {
            // Settings are read as text and parsed, so a stored non-number such as abc falls back
            // to def.
            return Integer.parseInt(CldSetting.getString(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getAppid() {
        return getInt("appid", 1);
    }

    public int getApptype() {
        return getInt("apptype", 1);
    }

    public int getBussinessid() {
        return getInt("bussinessid", 1);
    }

    public int getCid() {
        return getInt("cid", 0);
    }

    /** 产品版本 */
    public String getProver() {
        return CldSetting.getString("prover", "1.0");
    }

    /** 应用版本号 */
    public String getAppver() {
        // Returns the version code that the constructor stored, as text.
        return String.valueOf(CldSetting.getInt("ols_vercode", 1));
    }

    /** 地图数据版本 */
    public String getMapver() {
        return CldSetting.getString("mapver", "");
    }

    /** 开放平台ak */
    public String getKey() {
        return CldSetting.getString("ak", "");
    }

    /** SIM卡运营商类型，0为未知 */
    public int getUimtype() {
        return getInt("uimtype", 0);
    }

    public boolean isTestVersion() {
        return CldSetting.getBoolean("ols_test", false);
    }

    /** 设备标识：ANDROID_ID，取不到时生成一次并保存 */
    public String getDeviceCode() {
        // A null context skips ANDROID_ID and goes straight to the stored code.
        String code = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(code)) {
            code = CldSetting.getString("ols_devicecode", "");
            if (TextUtils.isEmpty(code)) {
                // A random UUID with its dashes removed gives a 32-character hex code, saved so
                // that later calls return the same value.
                code = UUID.randomUUID().toString().replace("-", "");
                CldSetting.put("ols_devicecode", code);
            }
        }
        return code;
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    public int getOsType() {
        return OSTYPE_ANDROID;
    }

    public String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** 以下硬件标识应用无权读取，为空 */
    public String getWifiMac() {
        return "";
    }

    public String getBlueMac() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getSN() {
        return "";
    }

    public int getScreenW() {
        // Both sizes are 0 without a context.
        return metrics() == null ? 0 : metrics().widthPixels;
    }

    public int getScreenH() {
        return metrics() == null ? 0 : metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    /** 在线服务文件目录 */
    public String getAppPath() {
        return CldSetting.getString("ols_appPath", "");
    }

    public Context getContext() {
        return context;
    }

    /** 一次请求的唯一标识：设备标识与时间（秒） */
    public String getGuid(long time) {
        // Plain concatenation, e.g. code abc and time 1234 give abc1234.
        return getDeviceCode() + time;
    }

    /** 本次运行是否为应用升级后首次运行 */
    public boolean isAppUpdate() {
        return appUpdate;
    }

    /** 更换绑定手机时是否先核对原手机号（设置项 "ols_akeycallsame"） */
    public boolean isAkeyCallSame() {
        return CldSetting.getBoolean("ols_akeycallsame", false);
    }

    /** 是否使用大数据位置服务（设置项 "ols_bigdata"） */
    public boolean isUseBigData() {
        return CldSetting.getBoolean("ols_bigdata", false);
    }

    /**
     * 组队位置上报的设备类型（设置项 "ols_posdevicetype"，默认1）：
     * 队伍里自己的位置来自类型更大的设备时，由本机重新上报
     */
    public int getPosDeviceType() {
        return getInt("ols_posdevicetype", 1);
    }

    /** 本机GPS是否有效（已有定位点） */
    public boolean isGpsValid() {
        return CldLocator.isGpsValid();
    }
}
