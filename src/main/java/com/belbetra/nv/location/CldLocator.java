/*
 * Static location helper around the engine location module. A position stored through
 * setLocationPosition takes precedence; otherwise the engine's current fix is used. Validity
 * checks, GPS info and district lookups all build on these two sources. updateLocationDistrict,
 * which CldGuide.updateLocationOrNavigation calls, maps the engine fix to a district, requests
 * that city's limit download and reports district changes to the delivery listener.
 */
package com.belbetra.nv.location;

import java.util.Calendar;

import com.belbetra.cm.util.hy.CldDeliLibUtil;
import com.belbetra.hy.truck.limit.CldLimitManager;
import com.belbetra.nv.api.search.CldSearchUtils;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;
import hmi.packages.HPLocAPI;
import hmi.packages.HPPOISearchAPI;

/**
 * 定位器（静态）：当前位置、GPS状态与所在行政区。
 * 位置由地图刷新写入（setLocationPosition），引擎定位模块给出最新定位点。
 */
public class CldLocator {

    /** GPS信息 */
    public static class GPSInfo {
        /** 定位时间 */
        public HPDefine.HPSysTime time;
        /** 速度（公里/小时） */
        public double dSpeed;
    }

    /** GPS定位信息 */
    public static class GPSPosInfo {
        public GPSInfo gpsInfo;
        /** 定位点坐标 */
        public long x;
        public long y;
    }

    /** 定位变化监听（每个定位点） */
    public interface ICldLocationListener {
        void onLocationChanged();
    }

    /**
     * These listener slots are only stored and returned here; callers fetch and invoke them.
     */
    private static ICldLocationListener locationListener;
    private static ISatelliteStatusChangeListener satelliteStatusChangeListener;

    private static HPDefine.HPWPoint locationPosition = null;

    /** 上次定位所在行政区ID */
    private static int lastDistrictId = 0;

    /**
     * 当前位置；尚未定位时为引擎定位点，都没有时返回null
     */
    public static HPDefine.HPWPoint getLocationPosition() {
        if (locationPosition != null) {
            return locationPosition;
        }
        return getCurrentPositionEx();
    }

    public static void setLocationPosition(HPDefine.HPWPoint point) {
        locationPosition = point;
    }

    /**
     * 引擎定位模块的当前定位点，未定位时为null
     */
    public static HPDefine.HPWPoint getCurrentPositionEx() {
        return getCurrentPosition().getPosition();
    }

    /**
     * 引擎定位模块的当前定位（点、速度、小区与路段号）
     */
    public static HPLocAPI.HPLocCurrentPosition getCurrentPosition() {
        return CldNvBaseEnv.getHpSysEnv().getLocAPI().getCurrentPosition();
    }

    /**
     * GPS是否有效（已有定位点）
     */
    public static boolean isGpsValid() {
        // Checks only the engine fix, not a position set through setLocationPosition; compare
        // isLocationValid.
        return getCurrentPositionEx() != null;
    }

    /**
     * GPS信息，GPS无效时为null；时间取本机时钟
     */
    public static GPSInfo getGpsInfo() {
        if (!isGpsValid()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        GPSInfo info = new GPSInfo();
        info.time = new HPDefine.HPSysTime();
        info.time.Year = c.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added; January becomes 1.
        info.time.Month = c.get(Calendar.MONTH) + 1;
        info.time.Day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar counts Sunday as 1, so subtracting 1 gives Sunday as 0 through Saturday as 6.
        info.time.DayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        info.time.Hour = c.get(Calendar.HOUR_OF_DAY);
        info.time.Minute = c.get(Calendar.MINUTE);
        info.time.Second = c.get(Calendar.SECOND);
        // The speed is read from the engine's current position in a separate call from the
        // validity check above.
        info.dSpeed = CldNvBaseEnv.getHpSysEnv().getLocAPI().getCurrentPosition().getSpeed();
        return info;
    }

    /**
     * GPS定位信息，GPS无效时为null
     */
    public static GPSPosInfo getGpsPosInfo() {
        GPSInfo gpsInfo = getGpsInfo();
        if (gpsInfo == null) {
            return null;
        }
        GPSPosInfo info = new GPSPosInfo();
        info.gpsInfo = gpsInfo;
        info.x = getCurrentPositionEx().x;
        info.y = getCurrentPositionEx().y;
        return info;
    }

    public static ICldLocationListener getLocationListener() {
        return locationListener;
    }

    public static void setLocationListener(ICldLocationListener listener) {
        locationListener = listener;
    }

    public static ISatelliteStatusChangeListener getStatelliteStatusChangeListener() {
        return satelliteStatusChangeListener;
    }

    public static void setStatelliteStatusChangeListener(ISatelliteStatusChangeListener listener) {
        satelliteStatusChangeListener = listener;
    }

    /**
     * 记下当前位置（regmsg_x/regmsg_y），下次启动时地图以此为中心（CldMapOptions）
     */
    public static void recordLoc4RegionMsg() {
        HPDefine.HPWPoint pos = getLocationPosition();
        if (pos != null) {
            // Stores the long coordinates of whichever position getLocationPosition chose, which
            // may be the stored one rather than the engine fix.
            CldSetting.put("regmsg_x", pos.x);
            CldSetting.put("regmsg_y", pos.y);
        }
    }

    /**
     * 当前位置所在行政区ID，未知时为0
     */
    public static int getLocationDistrictID() {
        return getDistrictID(getLocationPosition());
    }

    /** pos所在行政区ID，未知时为0 */
    private static int getDistrictID(HPDefine.HPWPoint pos) {
        HPPOISearchAPI.HPPSDistrictInfo info = getDistrictInfo(pos);
        // The engine's district ID is narrowed to int.
        return info != null ? (int) info.getID() : 0;
    }

    /** pos所在行政区，未知时为null */
    private static HPPOISearchAPI.HPPSDistrictInfo getDistrictInfo(HPDefine.HPWPoint pos) {
        if (pos == null) {
            return null;
        }
        HPPOISearchAPI.HPPSDistrictInfo info = new HPPOISearchAPI.HPPSDistrictInfo();
        // Any nonzero return code is treated as an unknown district.
        if (CldNvBaseEnv.getHpSysEnv().getPOISearchAPI().getDistrictInfo(0, info, pos) != 0) {
            return null;
        }
        return info;
    }

    /**
     * 按最新定位点所在城市更新区域数据：下载该城市的区域限行（同一城市只下载一次）
     */
    public static void updateLocationDistrict() {
        // Uses the engine fix and ignores any position set through setLocationPosition.
        HPPOISearchAPI.HPPSDistrictInfo info = getDistrictInfo(getCurrentPositionEx());
        int districtId = info != null ? (int) info.getID() : 0;
        // District 0 (unknown) does nothing and leaves lastDistrictId as it was.
        if (districtId > 0) {
            // A download for the district's city is requested on every call with a known district,
            // not only when the district changes.
            CldLimitManager.getInstance().downLoadDistrictLimit(
                    (int) CldSearchUtils.getCityId(CldNvBaseEnv.getHpSysEnv(), districtId));
            // 所在行政区变了：交给货运库的监听（运货中上传位置；模拟导航的位置不算）
            CldDeliLibUtil.IOnDeliListener deli = CldDeliLibUtil.getOnDeliListener();
            if (districtId != lastDistrictId && deli != null && !CldGuide.isInNaviEmuStatus()) {
                deli.onLocDeliChange(districtId, info.getName());
            }
            // Updated even when no report was sent, so a change seen during simulation or with no
            // listener is never reported later.
            lastDistrictId = districtId;
        }
    }

    /** 是否已有定位点 */
    public static boolean isLocationValid() {
        HPDefine.HPWPoint p = getLocationPosition();
        // Stricter than isGpsValid: the stored position is preferred, and both coordinates must be
        // positive.
        return p != null && p.getX() > 0 && p.getY() > 0;
    }
}
