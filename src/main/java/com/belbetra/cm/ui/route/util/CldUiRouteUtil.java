package com.belbetra.cm.ui.route.util;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import cnv.hf.widgets.HFModesManager;

import com.belbetra.cm.util.control.CldProgress;
import com.belbetra.cm.util.route.CldDriveRouteUtil;

import hmi.packages.HPRoutePlanAPI;

/**
 * 路线界面工具：回到首页（地图"A"）规划到某点的路线
 */
public class CldUiRouteUtil {

    /**
     * 回到首页并规划到destination的路线（结果经消息2011/2012通知）
     */
    public static void jumpHomePageToPlan(HPRoutePlanAPI.HPRPPosition destination) {
        HFModesManager.returnToMode("A");
        CldDriveRouteUtil.calRoute(destination);
    }

    /**
     * 回到首页规划路线，算路成功后开始导航（消息2011）
     */
    public static void jumpHomePageToNavi(HPRoutePlanAPI.HPRPPosition destination) {
        jumpHomePageToPlan(destination);
    }

    /** 算路中提示，取消时回调listener */
    public static void showCalStartToast(CldProgress.CldProgressListener listener) {
        CldProgress.showProgress("正在规划路线", listener);
    }

    /** 算路失败提示 */
    public static void showCalFailToast(Context context, Message msg) {
        CldProgress.cancelProgress();
        Toast.makeText(context, "路线规划失败", Toast.LENGTH_SHORT).show();
    }
}
