package com.belbetra.cm.ui.search.util;

import android.content.Context;

import com.belbetra.nv.search.CldPositonInfos;

import hmi.packages.HPDefine;

/**
 * 搜索界面工具：选点回调与选点类型、按坐标取位置信息
 */
public class CldPoiSearchUtil {

    /**
     * 选点完成回调
     */
    public interface PoiSelectedListner {
        void onPoiselected(PoiSelectedBean poiInfo);
    }

    /** 当前的选点回调（同一时间只有一个） */
    private static PoiSelectedListner mPoiSelectedListner;
    /** 选点类型（如4 常用地址、5 家、6 公司、8 历史目的地） */
    private static int type;

    public static void setmPoiSelectedListner(PoiSelectedListner listner) {
        mPoiSelectedListner = listner;
    }

    public static void setType(int selectType) {
        type = selectType;
    }

    /**
     * 按坐标异步取POI名称和/或行政区名，结果交给listener
     *
     * @param isMulti 是否为多点并发查询
     * @param isFullName 行政区是否取全称
     * @param isFilter 是否过滤行政区名
     */
    public static void getPoiInforByPoint(CldPositonInfos.PositionType positionType, HPDefine.HPWPoint point,
            Context context, boolean isMulti, CldPositonInfos.PisitionListener listener, boolean isFullName,
            boolean isFilter) {
        CldPositonInfos infos = new CldPositonInfos(positionType, point, isMulti, listener);
        infos.getPositionInfos(isFullName, isFilter);
    }
}
