/*
 * Builds the GET requests for the startup logo and for the activity list. Both send apiver 1, app
 * type and version to the logo server and pass null as the third argument.
 */
package com.belbetra.ols.module.logo;

import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动Logo与活动配置请求（不签名）。
 */
public class CldSapKLogo {

    private static final int APIVER = 1;

    /** 启动Logo：按应用类型、版本与屏幕尺寸 */
    public static CldKReturn getLogoUrl(int appType, String prover, int screenW, int screenH) {
        // Width and height are sent as given, so the same app can get different logos on different
        // screens.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("apptype", appType);
        map.put("prover", prover);
        map.put("width", screenW);
        map.put("height", screenH);
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrLogo() + "get_logo.php", null);
    }

    /** 活动列表：在svrUtc（服务器时间，秒）有效的活动 */
    public static CldKReturn getActivityList(long svrUtc, String appType, String prover) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiver", APIVER);
        map.put("apptype", appType);
        map.put("prover", prover);
        map.put("time", svrUtc);
        return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrLogo() + "get_activity_list.php", null);
    }
}
