package com.belbetra.hy.ui.truck.mode;

import java.util.ArrayList;

import com.belbetra.hy.truck.limit.CldLimitInfoBean;
import com.belbetra.hy.truck.limit.CldLimitUtils;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.map.MapMarker.MarkImageDesc;
import com.belbetra.nv.map.Overlay;

/**
 * 货车界面工具：地图上当前选中（正在提示）的限行标记
 */
public class CldTruckUiUtil {

    /** 选中限行标记的热点组 */
    private static final String KEY_LIMIT_MARKER = "limitMarker";
    /** 当前界面是否显示限行标记（导航、巡航界面显示时打开） */
    private static boolean isShowMarker = false;

    /**
     * 显示/隐藏限行标记；隐藏时清除已画的标记
     */
    public static void changeShowMarker(boolean isShow) {
        isShowMarker = isShow;
        if (!isShow) {
            drawLimitMarker(null);
        }
    }

    /**
     * 在地图上标出限行limit（大图标，可点击，点击时带回该限行）；limit为null或不显示标记时清除
     */
    public static void drawLimitMarker(CldLimitInfoBean limit) {
        CldHotSpotManager manager = CldHotSpotManager.getInstatnce();
        if (limit == null || !isShowMarker || limit.getPostion() == null) {
            if (manager.isContainsHotspots(KEY_LIMIT_MARKER)) {
                manager.removeHotSpotGroup(KEY_LIMIT_MARKER);
            }
            return;
        }
        MapMarker m = new MapMarker();
        m.setPosition(limit.getPostion());
        m.setImageDesc(new MarkImageDesc(CldLimitUtils.getLimitIcon(limit, 3) * 100));
        m.setDataEx(limit);
        ArrayList<Overlay> list = new ArrayList<Overlay>();
        list.add(m);
        if (manager.isContainsHotspots(KEY_LIMIT_MARKER)) {
            manager.replaceHotSpotGroup(KEY_LIMIT_MARKER, list);
        } else {
            manager.addHotSpotGroup(KEY_LIMIT_MARKER, 21, list);
        }
    }
}
