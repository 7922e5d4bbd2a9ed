/*
 * Lazily created singleton holding the bus line spec being viewed. It derives display text from
 * the spec: name, end stations, first and last bus times, price, total length, and the station
 * nearest the current fix. It also places each station as a marker in one named hot spot group on
 * the map, and clear drops both the spec and that group. With no line set, each text getter
 * returns an empty string and getPlatCount returns 0.
 */
package com.belbetra.cm.ui.route.util;

import java.util.ArrayList;
import java.util.List;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldHotSpotManager;
import com.belbetra.nv.map.MapMarker;
import com.belbetra.nv.map.Overlay;
import com.belbetra.ols.search.bean.Spec;

import hmi.packages.HPDefine;
import hmi.packages.HPMathAPI;

/**
 * 公交线路详情（单例）：当前查看的公交线路，供线路详情P3和线路地图B7显示。
 */
public class CldSearchBusLineUtil {

    /** 线路站点在地图上的热点组 */
    private static final String HOTSPOT_KEY = "busLineStation";
    /** 热点组优先级 */
    private static final int HOTSPOT_PRIORITY = 10;
    /** 公交站图标 */
    private static final int STATION_IMAGE_ID = 45500;

    private static CldSearchBusLineUtil mInstance;

    private Spec.BusLineSpec mBusLineSpec;

    private CldSearchBusLineUtil() {
    }

    public static synchronized CldSearchBusLineUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CldSearchBusLineUtil();
        }
        return mInstance;
    }

    public Spec.BusLineSpec getmBusLineSpec() {
        return mBusLineSpec;
    }

    public void setmBusLineSpec(Spec.BusLineSpec busLineSpec) {
        mBusLineSpec = busLineSpec;
    }

    /** 清除当前线路及其地图上的站点 */
    public void clear() {
        // Nulling the spec makes every getter fall back to its empty result.
        mBusLineSpec = null;
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(HOTSPOT_KEY);
    }

    /** 站点是否有名称和坐标 */
    public static boolean checkBusSpecIsVaild(Spec.BusPlatformSpec spec) {
        return spec != null && spec.getName() != null && spec.getName().length() > 0 && spec.getXy().getX() > 0
                && spec.getXy().getY() > 0;
    }

    /** 线路名 */
    public String getName() {
        return mBusLineSpec == null ? "" : mBusLineSpec.getName();
    }

    /** 起讫站，如"科技园-市民中心" */
    public String getPlatForm() {
        int n = getPlatCount();
        // getPlatCount is 0 when no line is set, which also guards the mBusLineSpec access below.
        if (n == 0) {
            return "";
        }
        List<Spec.BusPlatformSpec> list = mBusLineSpec.getPlatforms().getPlatformsList();
        // With one station both ends carry the same name, as in A-A.
        return list.get(0).getName() + "-" + list.get(n - 1).getName();
    }

    /** 首班车时间 */
    public String getStartTime() {
        return mBusLineSpec == null ? "" : "首班" + mBusLineSpec.getStartTime();
    }

    /** 末班车时间 */
    public String getEndTime() {
        return mBusLineSpec == null ? "" : "末班" + mBusLineSpec.getEndTime();
    }

    /** 票价（元） */
    public String getPrice() {
        return mBusLineSpec == null ? "" : mBusLineSpec.getPrice();
    }

    /** 线路全程（米）：相邻站点距离之和 */
    public String getDis() {
        int n = getPlatCount();
        // Fewer than two stations gives an empty string rather than "0".
        if (n < 2) {
            return "";
        }
        HPMathAPI math = CldNvBaseEnv.getHpSysEnv().getMathAPI();
        List<Spec.BusPlatformSpec> list = mBusLineSpec.getPlatforms().getPlatformsList();
        int dis = 0;
        // Adds the engine's meter distance between each neighboring pair in list order; legs of
        // 300 and 400 give "700".
        for (int i = 1; i < n; i++) {
            dis += math.getLengthByMeter(list.get(i - 1).getXy().getX(), list.get(i - 1).getXy().getY(),
                    list.get(i).getXy().getX(), list.get(i).getXy().getY());
        }
        return String.valueOf(dis);
    }

    /** 站点数 */
    public int getPlatCount() {
        return mBusLineSpec == null ? 0 : mBusLineSpec.getPlatforms().getPlatformsCount();
    }

    /** 离当前位置最近的站点序号；没有定位时为-1 */
    public int getNearStationNum() {
        HPDefine.HPWPoint loc = CldLocator.getLocationPosition();
        // Non-positive coordinates count as no fix, the same rule checkBusSpecIsVaild applies to
        // stations.
        if (loc == null || loc.getX() <= 0 || loc.getY() <= 0) {
            return -1;
        }
        HPMathAPI math = CldNvBaseEnv.getHpSysEnv().getMathAPI();
        int index = -1;
        // The strict < keeps the first station on ties; with no stations, index stays -1.
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < getPlatCount(); i++) {
            Spec.BusPlatformSpec p = mBusLineSpec.getPlatforms().getPlatforms(i);
            int d = math.getLengthByMeter((int) loc.getX(), (int) loc.getY(), p.getXy().getX(), p.getXy().getY());
            if (d < min) {
                min = d;
                index = i;
            }
        }
        return index;
    }

    /** 0xAARRGGBB的long颜色转成int */
    public int longToIntColor(long color) {
        // Keeps the low 32 bits: 0xFF3366CCL becomes the int 0xFF3366CC, which is negative because
        // the top bit is set.
        return (int) (color & 0xFFFFFFFFL);
    }

    /** 把线路各站点作为热点放到地图上 */
    public void saveBusLineStation() {
        ArrayList<Overlay> list = new ArrayList<Overlay>();
        // Markers are built in station order, and every station gets the same image and align
        // type.
        for (int i = 0; i < getPlatCount(); i++) {
            Spec.BusPlatformSpec p = mBusLineSpec.getPlatforms().getPlatforms(i);
            MapMarker marker = new MapMarker();
            HPDefine.HPWPoint point = new HPDefine.HPWPoint();
            point.setX(p.getXy().getX());
            point.setY(p.getXy().getY());
            marker.setPosition(point);
            marker.setImageDesc(new MapMarker.MarkImageDesc(STATION_IMAGE_ID));
            marker.setAlignType(512);
            list.add(marker);
        }
        // Any group under the same key is removed before the new list is added, so each call
        // starts from this line's stations.
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(HOTSPOT_KEY);
        CldHotSpotManager.getInstatnce().addHotSpotGroup(HOTSPOT_KEY, HOTSPOT_PRIORITY, list);
    }
}
