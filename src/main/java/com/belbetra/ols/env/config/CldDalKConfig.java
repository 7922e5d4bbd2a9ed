/*
 * Builds the base URL of each online service from one root address. getSvrRoot reads the stored
 * setting, falls back to the JVM system property, and makes sure the root ends with a slash.
 * getSvr then appends a service directory and another slash, and each public getter names one
 * directory. Both lookups run on every call with no caching, so a changed setting applies to the
 * next request. When no root is configured, each getter returns an empty string. The SMS number
 * lookup is separate and reads a per-carrier setting key directly.
 */
package com.belbetra.ols.env.config;

import android.text.TextUtils;

import com.belbetra.setting.CldSetting;

/**
 * 在线服务地址。根地址取自设置项 KEY_SVR（CldSetting），未设置时取系统属性 "ols.server"，
 * 例如 http://127.0.0.1:8800/；各服务为根地址下的目录，均以"/"结尾。
 * 两者都未设置时地址为空，请求不会发出。
 */
public class CldDalKConfig {

    /** 在线服务根地址的设置项 */
    public static final String KEY_SVR = "ols_server";

    private static String getSvrRoot() {
        String root = CldSetting.getString(KEY_SVR, "");
        if (TextUtils.isEmpty(root)) {
            root = System.getProperty("ols.server", "");
        }
        // Returning "" here rather than "/" lets getSvr detect that nothing is configured.
        if (TextUtils.isEmpty(root)) {
            return "";
        }
        return root.endsWith("/") ? root : root + "/";
    }

    private static String getSvr(String dir) {
        String root = getSvrRoot();
        return TextUtils.isEmpty(root) ? "" : root + dir + "/";
    }

    /** 账号服务（设备注册、密钥、服务器时间） */
    public static String getNaviSvrKA() {
        return getSvr("kaccount");
    }

    /** 公共服务（统计、升级、事件与地图纠错上报） */
    public static String getNaviSvrPub() {
        return getSvr("pub");
    }

    /** 统计服务 */
    public static String getNaviSvrStat() {
        return getSvr("kstat");
    }

    /** 短链接服务 */
    public static String getNaviSvrSu() {
        return getSvr("su");
    }

    /** 天气服务 */
    public static String getNaviSvrWeather() {
        return getSvr("kweather");
    }

    /** 鉴权服务 */
    public static String getNaviSvrAuthcheck() {
        return getSvr("authcheck");
    }

    /** 实时路况服务 */
    public static String getNaviSvrRTI() {
        return getSvr("krti");
    }

    /** Logo与活动配置服务 */
    public static String getNaviSvrLogo() {
        return getSvr("klogo");
    }

    /** 地铁图服务 */
    public static String getNaviSvrSubway() {
        return getSvr("ksubway");
    }

    /** 检索服务（POI、公交、输入提示、地理编码） */
    public static String getNaviSvrSearch() {
        return getSvr("ksearch");
    }

    /** 开放平台服务 */
    public static String getNaviSvrOpenPlatform() {
        return getSvr("kopenplatform");
    }

    /** 在线导航服务（ETA路线） */
    public static String getNaviSvrON() {
        return getSvr("onlinenavi");
    }

    /** 付费POI服务 */
    public static String getNaviSvrKPayPoi() {
        return getSvr("kpaypoi");
    }

    /** 商户（团购、酒店、充电桩、停车场等）服务 */
    public static String getNaviSvrBDevelop() {
        return getSvr("kbdevelop");
    }

    /** 反馈与标注服务 */
    public static String getNaviSvrFeedBack() {
        return getSvr("kfeedback");
    }

    /** 反馈测试域名：本构建无测试环境，为空 */
    public static String getFBTestDomain() {
        return "";
    }


    /** 组队服务 */
    public static String getNaviSvrTeam() {
        return getSvr("kteam");
    }

    /** 货运（车队、运单、回单）服务 */
    public static String getNaviSvrDelivery() {
        return getSvr("kdelivery");
    }

    /** 位置共享（K友位置）服务 */
    public static String getNaviSvrPos() {
        return getSvr("kpos");
    }

    /** 大数据位置服务 */
    public static String getNaviSvrBigData() {
        return getSvr("kbigdata");
    }

    /** K友积分服务（单一地址，以action区分接口） */
    public static String getNaviSvrKFriend() {
        return getSvr("kfriend");
    }
    /** 短信注册的接收号码，按SIM卡运营商类型取设置项 "sms_num_" + uimtype，未设置时为空 */
    public static String getSvrAddr(int uimtype) {
        // The key joins the prefix with the decimal carrier type, so uimtype 2 reads "sms_num_2".
        // This lookup does not depend on the server root.
        return CldSetting.getString("sms_num_" + uimtype, "");
    }
}
