/*
 * Holds one process-wide listener through which the freight library passes delivery events back to
 * the app. Setting a new listener replaces the old one, and getOnDeliListener returns null until
 * one is set.
 */
package com.belbetra.cm.util.hy;

import com.belbetra.nv.map.Overlay;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import java.util.ArrayList;

/**
 * 货运库：运货中的事件交给应用设置的监听（地图上点了门店标记、运货中所在行政区变了）
 */
public class CldDeliLibUtil {

    /** 应用对货运库回调的处理 */
    public interface IOnDeliListener {
        /** 点中的地图标记里有门店时处理并返回true */
        boolean isClickHot(ArrayList<Overlay> overlays);

        /** 运货中所在行政区变了 */
        void onLocDeliChange(int districtId, String districtName);

        /** 当前运货任务 */
        CldSapKDeliveryParam.CldDeliTaskDetail onReturnDetail();

        /** 货运页面返回到的界面名 */
        String getReturnModeName();
    }

    /**
     * Static, so it holds whichever listener was set last.
     */
    private static IOnDeliListener mOnDeliListener;

    public static void setOnDeliListener(IOnDeliListener listener) {
        mOnDeliListener = listener;
    }

    public static IOnDeliListener getOnDeliListener() {
        return mOnDeliListener;
    }
}
